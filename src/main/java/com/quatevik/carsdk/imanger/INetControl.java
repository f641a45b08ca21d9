/*
 * Returns RxJava Observables for the recommended list and for an item's LyricsBean by id, type and
 * parent ids; MusicRepository has matching methods.
 */
package com.quatevik.carsdk.imanger;

import com.quatevik.carsdk.bean.LyricsBean;
import com.quatevik.carsdk.bean.ParentsBean;
import com.quatevik.carsdk.bean.ResponseBean;
import com.tellalix.rearview.services.api.ThirdLevelModel;

import io.reactivex.Observable;

public interface INetControl {

    Observable<ResponseBean<ParentsBean<ThirdLevelModel>>> getRecommend();
    Observable<ResponseBean<LyricsBean>> getLrc(int id, int type, int parentId, int parentType);

}
