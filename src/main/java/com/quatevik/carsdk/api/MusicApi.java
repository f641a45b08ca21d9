/*
 * Declares the two HTTP GET endpoints that Retrofit turns into RxJava Observables of Gson-parsed
 * ResponseBean wrappers; MusicRepository reaches them through ApiClient.
 */
package com.quatevik.carsdk.api;

import com.quatevik.carsdk.bean.LyricsBean;
import com.quatevik.carsdk.bean.ParentsBean;
import com.quatevik.carsdk.bean.ResponseBean;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MusicApi {

    //获取音乐推荐列表
    @GET("/api/v1/home/list?n=1")
    Observable<ResponseBean<ParentsBean<ThirdLevelModel>>> getHomeList();

    /**
     * Fetches a LyricsBean for an item; id, type, parent_id and parent_type are added as query
     * parameters after the fixed n=1.
     */
    @GET("/api/v1/item/info?n=1")
    Observable<ResponseBean<LyricsBean>> getItemInfo(
            @Query("id") int id,
            @Query("type") int type,
            @Query("parent_id") int parent_id,
            @Query("parent_type") int parent_type);

}
