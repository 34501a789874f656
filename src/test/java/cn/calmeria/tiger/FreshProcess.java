package cn.calmeria.tiger;

import android.media.MediaFormat;
import android.support.v4.content.FileProvider;

import com.iflytek.cloud.Microphone;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Each test is a new start of the app, as a new process is on a device: Robolectric keeps one class
 * loader for many tests, so the process-wide singletons that outlive a test are reset before the next
 * (the event bus with the screens that are still registered on it, ButterKnife's click debouncer
 * left shut by a click whose re-enabling never ran, FileProvider's cache of an earlier test's folders,
 * and what the microphone heard). It also gives the host the device's raw-PCM audio decoder, which
 * hands the samples on as they come.
 * Registered in META-INF/services.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            clicksEnabled.set(null, true);
            Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
            fileProviderRoots.setAccessible(true);
            ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Microphone.clear();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.raw.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build())
                .build());
        ShadowMediaCodec.addDecoder("device.raw.decoder", new ShadowMediaCodec.CodecConfig(8192, 8192, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }
        }));
    }
}
