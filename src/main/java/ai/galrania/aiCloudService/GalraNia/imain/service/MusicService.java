package ai.galrania.aiCloudService.GalraNia.imain.service;

import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.component.AlbumCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.MusicCardView;
import ai.galrania.aiCloudService.GalraNia.imain.entity.ServiceMusicData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.MediaEntity;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.List;

/**
 * Plays the songs of the music card and the album card on the phone, streaming each
 * MediaEntity url. The intents carry no list: "play", "next" and "playTo" play
 * MusicCardView.mMusicPlayList (at MusicCardView.localPosition for "play" and "next"), or the
 * list AlbumCardView handed on (mPlayedList) when the intent has the boolean extra "album". What
 * plays is kept in ServiceMusicData.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "MusicService";

    private MediaPlayer mPlayer;
    private boolean mLoop;
    /** Play was asked for and not paused or stopped since; the song starts once it has loaded. */
    private boolean mWantPlay;
    private boolean mPrepared;

    /**
     * True while a song sounds: from its start until pause, stop, its end or an error.
     */
    public static boolean isPlaying() {
        return ServiceMusicData.isPlay;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        LogUtil.d(TAG, "action " + action);
        if (action == null) {
            return START_NOT_STICKY;
        }
        List<MediaEntity> list = intent.getBooleanExtra("album", false)
                ? AlbumCardView.mPlayedList : MusicCardView.mMusicPlayList;
        if (action.equals(ServiceMusicData.MUSIC_PLAY)) {
            mLoop = intent.getBooleanExtra("loop", false);
            if (isCurrent(list, MusicCardView.localPosition)) {
                mPlayer.setLooping(mLoop);
                resume();
            } else {
                playAt(list, MusicCardView.localPosition);
            }
        } else if (action.equals("playTo")) {
            // a card bound again asks for the song it shows as playing: that song goes on
            int position = intent.getIntExtra("position", 0);
            if (isCurrent(list, position)) {
                resume();
            } else {
                playAt(list, position);
            }
        } else if (action.equals(ServiceMusicData.MUSIC_NEXT)) {
            playAt(list, MusicCardView.localPosition);
        } else if (action.equals(ServiceMusicData.MUSIC_PAUSE)) {
            if (mPlayer != null && ServiceMusicData.isPlay) {
                mPlayer.pause();
            }
            mWantPlay = false;
            ServiceMusicData.isPlay = false;
        } else if (action.equals("stop")) {
            release();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private boolean isCurrent(List<MediaEntity> list, int position) {
        return mPlayer != null && list == ServiceMusicData.lstMusicPlay && position == ServiceMusicData.curMusicIndex;
    }

    private void resume() {
        mWantPlay = true;
        if (mPrepared) {
            mPlayer.start();
            ServiceMusicData.isPlay = true;
        }
    }

    private void playAt(List<MediaEntity> list, int position) {
        release();
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        MediaEntity song = list.get(position);
        ServiceMusicData.lstMusicPlay = list;
        ServiceMusicData.curMusicIndex = position;
        ServiceMusicData.curMusic = song;
        ServiceMusicData.curName = song.getTitle();
        ServiceMusicData.curSonger = song.getArtist();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setLooping(mLoop);
        try {
            mPlayer.setDataSource(song.getUrl());
            mPlayer.prepareAsync();
            mWantPlay = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot play " + song.getUrl() + ": " + e);
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mWantPlay = false;
        ServiceMusicData.isPlay = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // A pause that came while the song was still loading keeps it from starting.
        if (mWantPlay) {
            mp.start();
            ServiceMusicData.isPlay = true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ServiceMusicData.isPlay = false;
        // The card shows the ended song as paused: bound again it sends no "playTo" that would
        // start it over, and its play button or row plays it again.
        ServiceMusicData.curMusic.setIsPlay(false);
        ServiceMusicData.curMusic.setPause(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.e(TAG, "error " + what + "/" + extra);
        release();
        return true;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
