/*
 * Lazily created singleton that forwards each request to a fresh MusicApi from ApiClient and
 * returns the Observable unchanged, so subscribing and threading stay with the caller.
 */
package com.quatevik.carsdk.network;

import com.quatevik.carsdk.api.ApiClient;
import com.quatevik.carsdk.bean.LyricsBean;
import com.quatevik.carsdk.bean.ParentsBean;
import com.quatevik.carsdk.bean.ResponseBean;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class MusicRepository {

    private CompositeDisposable disposables;
    private static MusicRepository instance;

    /**
     * The lock is taken only while instance is null, and the second check inside it keeps two
     * racing threads from both constructing.
     */
    public static MusicRepository getInstance() {

        if (instance == null) {
            synchronized (MusicRepository.class) {
                if (instance == null) {
                    instance = new MusicRepository();
                }
            }
        }
        return instance;
    }

    private MusicRepository(){
        if(disposables == null)
            disposables = new CompositeDisposable();
    }

    /**
     * Nothing is sent until the Observable is subscribed, since Retrofit's RxJava adapter defers
     * the call.
     */
    public Observable<ResponseBean<LyricsBean>> getLrc(int id, int type, int parent_id, int parent_type){
        return ApiClient.INSTANCE.getApi().getItemInfo(id, type, parent_id, parent_type);
    }

    public Observable<ResponseBean<ParentsBean<ThirdLevelModel>>> getRecommend(){
        return ApiClient.INSTANCE.getApi().getHomeList();
    }
}
