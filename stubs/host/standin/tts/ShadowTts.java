/*
 * Handles come from a counter starting at 1, each opened at volume 100, and the two create methods
 * read neither the resource file nor the assets. jniSpeak returns 0 for blank text without
 * speaking or recording it, and -1 when running espeak-ng throws; jniStop ends the espeak-ng
 * process still being read for that handle, and jniSetVol clamps to 0..100.
 */
package standin.tts;

import ai.galrania.core.voice.tts.AudioData;
import ai.galrania.core.voice.tts.Tts;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native TTS engine (libtts.so, which can't be had) behind Tts's native methods:
 * a Robolectric shadow (listed under shadows= in robolectric.properties). jniSpeak hands the text
 * to Debian's espeak-ng (Mandarin voice), turns its 22050 Hz output into 16 kHz 16-bit mono PCM
 * scaled by the volume, and gives it to AudioData.onJniOutData in 3200-byte chunks, as the engine
 * does. Each spoken text is recorded in SPOKEN.
 */
@Implements(Tts.class)
public class ShadowTts {
    public static final List<String> SPOKEN = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<Integer, Integer> VOLUME = Collections.synchronizedMap(new HashMap<Integer, Integer>());
    private static final Map<Integer, Process> RUNNING = Collections.synchronizedMap(new HashMap<Integer, Process>());
    private static int nextHandle = 1;

    private static synchronized int create() {
        int handle = nextHandle++;
        VOLUME.put(handle, 100);
        return handle;
    }

    @Implementation
    protected int jniCreate(String resFile) {
        return create();
    }

    @Implementation
    protected int jniCreateFromAsset(AssetManager mgr, String resFile) {
        return create();
    }

    @Implementation
    protected int jniSpeak(int tts, String s, AudioData audioData) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        SPOKEN.add(s);
        byte[] wav;
        try {
            Process p = new ProcessBuilder("espeak-ng", "-v", "cmn", "--stdout", s).redirectErrorStream(false).start();
            RUNNING.put(tts, p);
            try (InputStream in = p.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                wav = out.toByteArray();
            }
            p.waitFor();
        } catch (Exception e) {
            return -1;
        } finally {
            RUNNING.remove(tts);
        }
        byte[] pcm = to16k(wav, VOLUME.getOrDefault(tts, 100));
        for (int off = 0; off < pcm.length; off += 3200) {
            int len = Math.min(3200, pcm.length - off);
            byte[] chunk = new byte[len];
            System.arraycopy(pcm, off, chunk, 0, len);
            audioData.onJniOutData(len, chunk);
        }
        return 0;
    }

    /** espeak-ng's WAV (44-byte header, 22050 Hz, 16-bit mono) to 16 kHz PCM, linear resampling. */
    private static byte[] to16k(byte[] wav, int volume) {
        int inCount = Math.max(0, (wav.length - 44) / 2);
        int outCount = (int) ((long) inCount * 16000 / 22050);
        byte[] out = new byte[outCount * 2];
        for (int i = 0; i < outCount; i++) {
            double pos = i * 22050.0 / 16000;
            int a = (int) pos;
            int b = Math.min(a + 1, inCount - 1);
            double f = pos - a;
            double v = (sample(wav, a) * (1 - f) + sample(wav, b) * f) * volume / 100;
            int x = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            out[2 * i] = (byte) x;
            out[2 * i + 1] = (byte) (x >> 8);
        }
        return out;
    }

    private static int sample(byte[] wav, int i) {
        int o = 44 + 2 * i;
        return (short) ((wav[o] & 0xff) | (wav[o + 1] << 8));
    }

    @Implementation
    protected int jniStop(int tts) {
        Process p = RUNNING.get(tts);
        if (p != null) {
            p.destroy();
        }
        return 0;
    }

    @Implementation
    protected int jniSetVol(int tts, int vol) {
        VOLUME.put(tts, Math.max(0, Math.min(100, vol)));
        return 0;
    }

    @Implementation
    protected int jniGetVol(int tts) {
        return VOLUME.getOrDefault(tts, 100);
    }

    @Implementation
    protected int jniDestory(int tts) {
        jniStop(tts);
        VOLUME.remove(tts);
        return 0;
    }
}
