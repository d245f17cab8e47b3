/*
 * Forwards each video progress value to an RxJava emitter through onNext, turning progress
 * callbacks into items of an Observable stream.
 */
package com.melnefen.jxttn.newsdetail;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * 视频播放进度监听
 */
public final class ProgressEmitterListener implements VideoProgressListener {

    public final ObservableEmitter emitter;

    public ProgressEmitterListener(final ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onProgress(final float progress) {
        emitter.onNext(progress);
    }

}
