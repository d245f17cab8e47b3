package stubserver;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * The pictures the server hands out, plain placeholders of one solid colour each picked by name,
 * and its voice clips: silence of the length asked for.
 */
final class Placeholder {
    private static final int SIZE = 16;

    private Placeholder() {
    }

    static byte[] png(String name) throws Exception {
        int hash = name.hashCode();
        byte[] rgb = {(byte) (0x60 | (hash & 0x9f)), (byte) (0x60 | ((hash >> 8) & 0x9f)), (byte) (0x60 | ((hash >> 16) & 0x9f))};
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater())) {
            for (int y = 0; y < SIZE; y++) {
                deflate.write(0);
                for (int x = 0; x < SIZE; x++) deflate.write(rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, SIZE, 0, 0, 0, SIZE, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /** A WAV clip of silence: 8 kHz, mono, G.711 mu-law. */
    static byte[] wav(int seconds) {
        int dataSize = seconds * 8000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + dataSize).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 7).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(dataSize);
        while (wav.hasRemaining()) wav.put((byte) 0xFF);
        return wav.array();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        int length = data.length;
        png.write(length >>> 24);
        png.write(length >>> 16);
        png.write(length >>> 8);
        png.write(length);
        CRC32 crc = new CRC32();
        byte[] name = type.getBytes();
        crc.update(name);
        crc.update(data);
        png.writeBytes(name);
        png.writeBytes(data);
        long sum = crc.getValue();
        png.write((int) (sum >>> 24));
        png.write((int) (sum >>> 16));
        png.write((int) (sum >>> 8));
        png.write((int) sum);
    }
}
