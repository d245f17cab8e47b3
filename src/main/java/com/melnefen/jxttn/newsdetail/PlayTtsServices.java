/*
 * Reads content aloud in one of two ways. startMp3 looks up a clip in the list given by setMp3Data
 * and plays it through a MediaPlayer. playMusic speaks text through a TextToSpeech engine that is
 * created on first use. Each start releases whatever was playing before. Each play or pause change
 * posts 9046 with the current id, and an end or error posts 9047. Clients reach the instance
 * through LocalBinder. Starting the service on Android O and later also puts it in the foreground
 * with a notification.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads news aloud in the background: an article's text through text-to-speech, or its mp3. It
 * posts on the EventBus 9046 (obj1 the content id, obj whether it plays) and 9047 when done.
 */
public class PlayTtsServices extends Service {
    private static final String CHANNEL = "read_aloud";
    private final LocalBinder binder = new LocalBinder();
    private TextToSpeech speech;
    private MediaPlayer player;
    /**
     * Replaced as a whole by setMp3Data; startMp3 only searches it.
     */
    private List<Mp3PlayBean> mp3Data = new ArrayList<>();
    private String text;
    /**
     * -1 until some content has been started or set.
     */
    private int id = -1;
    private boolean playing;
    private boolean isDetail;

    public class LocalBinder extends Binder {
        public PlayTtsServices getService() {
            return PlayTtsServices.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android O and later, the channel and the foreground notification are created here.
        // Below O the service is not made foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "听新闻", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL).setContentTitle("听新闻")
                    .setSmallIcon(android.R.drawable.ic_media_play).build());
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    public int getId() {
        return id;
    }

    public boolean isPlay() {
        return playing;
    }

    public void setIsDetail(boolean detail) {
        this.isDetail = detail;
    }

    public void setMp3Data(List<Mp3PlayBean> data) {
        this.mp3Data = data;
    }

    public void setCurrentid(int currentId) {
        this.id = currentId;
    }

    /** Plays the mp3 of the content with this id. */
    public void startMp3(int contentId) {
        // When no clip has this id, nothing happens and any current playback goes on.
        for (Mp3PlayBean mp3 : mp3Data) {
            if (mp3.getId() == contentId) {
                stop();
                id = contentId;
                player = new MediaPlayer();
                // Completion posts 9047, the same event as an error.
                player.setOnCompletionListener(p -> finished());
                try {
                    player.setDataSource(mp3.getUrl());
                    player.setOnPreparedListener(p -> {
                        p.start();
                        // Playing is posted only once the clip is prepared and started.
                        setPlaying(true);
                    });
                    player.prepareAsync();
                } catch (IOException e) {
                    finished();
                }
                return;
            }
        }
    }

    /** Reads the text of the content (type, id, title) aloud. */
    public void playMusic(int type, String content, int contentId, String title) {
        stop();
        id = contentId;
        text = content;
        // The engine is created on first use, and that first speak waits for its init callback
        // with SUCCESS. Later calls speak at once.
        if (speech == null) {
            speech = new TextToSpeech(this, status -> {
                if (status == TextToSpeech.SUCCESS) speak();
            });
            speech.setLanguage(Locale.CHINA);
            speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    finished();
                }

                @Override
                public void onError(String utteranceId) {
                    finished();
                }
            });
        } else {
            speak();
        }
        // Playing is posted right away, even while the engine is still starting.
        setPlaying(true);
    }

    private void speak() {
        // QUEUE_FLUSH drops anything queued, and the content id serves as the utterance id.
        if (text != null) speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(id));
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) player.pause();
        // Speech is stopped, not paused, so resumeMusic speaks the whole text again from the
        // start.
        if (speech != null) speech.stop();
        setPlaying(false);
    }

    public void resumeMusic() {
        // An mp3 resumes where it paused. Without a player, the stored text is spoken anew.
        if (player != null) {
            player.start();
        } else {
            speak();
        }
        setPlaying(true);
    }

    private void stop() {
        if (player != null) {
            // The player is released and cleared, so resumeMusic falls back to speech.
            player.release();
            player = null;
        }
        if (speech != null) speech.stop();
    }

    private void setPlaying(boolean play) {
        playing = play;
        EventBus.getDefault().post(new AppConstant().setType(9046).setObj1(id).setObj(play));
    }

    private void finished() {
        playing = false;
        EventBus.getDefault().post(new AppConstant().setType(9047));
    }

    @Override
    public void onDestroy() {
        stop();
        // The engine is shut down only here. stop() leaves it alive for reuse.
        if (speech != null) speech.shutdown();
        super.onDestroy();
    }
}
