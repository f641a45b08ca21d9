/*
 * Sets baseUrl at class load: switching on 1 picks the test address, any other value the
 * production one.
 */
package com.quatevik.carsdk.config;

public  class Config {

    //0 代表正式环境线上地址
    //1 代表测试环境地址
    public static String baseUrl;


    static
    {
        switch (1)
        {
            case 1:
                baseUrl = "http://test.api.example/";
                break;

            case 0:
            default:
                baseUrl = "http://api.example/";
                break;
        }
    }


}
