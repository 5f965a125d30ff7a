package lannedor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/** Runs against the sound device stand-in stubs/asound.conf, which the build hands to the tests. */
public class SoundTest {

	@Test
	public void playsoundPlaysWavOnDefaultDeviceAndReturnsAtOnce() throws Exception {
		File played = new File(System.getenv("SOFTKEY_SOUND_FILE"));
		played.delete();
		// Three seconds of a 440 Hz tone; the device writes all but its last buffer while playing.
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		byte[] samples = new byte[3 * 8000 * 2];
		for (int i = 0; i < samples.length / 2; i++) {
			short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
			samples[2 * i] = (byte) v;
			samples[2 * i + 1] = (byte) (v >> 8);
		}
		File wav = File.createTempFile("tone", ".wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
				AudioFileFormat.Type.WAVE, wav);

		long start = System.currentTimeMillis();
		Softkey.playsound(wav);
		assertTrue(System.currentTimeMillis() - start < 2000);
		TestSupport.waitFor("samples on the device", () -> played.length() > 0);
		byte[] written = Files.readAllBytes(played.toPath());
		assertArrayEquals(Arrays.copyOf(samples, written.length), written);
	}
}
