/*
 * Streams PCM audio into one WAV file at a time. open empties the file and writes a header with
 * zero sizes, and each append seeks past the header plus the bytes already written. close rewrites
 * the header with the final sizes and closes the file. The instance holds the open
 * RandomAccessFile, the target file, the format and the running byte count. After close, the next
 * open or append starts a new file.
 */
package com.velleria.libtalk.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes one PCM stream into a WAV file: open writes a 44-byte header, append adds PCM bytes and
 * close fills in the sizes. The format of the first appended frame wins over the one given to
 * open, because the header is only final at close. All methods lock the writer, so appends and
 * close may come from different threads.
 */
public class WavAudioSegmentWriter {

    /**
     * Non-null only while a file is open. open, append and close all check it.
     */
    private RandomAccessFile raf;
    private File file;
    private int sampleRate;
    private int channels;
    private int bitsPerSample;
    /**
     * The number of PCM bytes written after the 44-byte header. Both size fields in the header are
     * derived from it.
     */
    private long dataSize;

    /**
     * Creates dir when needed and starts the file; returns it.
     */
    public synchronized File open(File dir, String fileName, int sampleRate, int channels, int bitsPerSample) throws IOException {
        if (raf != null) {
            // A second open while a file is open returns the current file and ignores the new
            // directory, name and format.
            return file;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        file = new File(dir, fileName);
        raf = new RandomAccessFile(file, "rw");
        // Truncated so that an older, longer file of the same name leaves no old bytes behind.
        raf.setLength(0);
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        dataSize = 0;
        // Writes the header with size 0 now, so the file is already a WAV with empty data before
        // any append.
        writeHeader();
        return file;
    }

    /**
     * Opens the file first if open was not called or failed.
     */
    public synchronized void append(byte[] data, int offset, int length, int sampleRate, int channels,
                                    int bitsPerSample, File dir, String fileName) throws IOException {
        if (raf == null) {
            open(dir, fileName, sampleRate, channels, bitsPerSample);
        }
        // Runs only while no bytes have been written, so a zero-length first append lets the next
        // append set the format again.
        if (dataSize == 0) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitsPerSample;
        }
        // Seeks every time because writeHeader leaves the file pointer inside the header.
        raf.seek(44 + dataSize);
        raf.write(data, offset, length);
        dataSize += length;
    }

    /**
     * Finishes the header and returns the file, or null when nothing was opened.
     */
    public synchronized File close() throws IOException {
        if (raf == null) {
            return null;
        }
        try {
            // Writes the final dataSize into the header. The finally block closes the file and
            // clears raf even if that write fails, so a later open starts fresh.
            writeHeader();
        } finally {
            raf.close();
            raf = null;
        }
        return file;
    }

    private void writeHeader() throws IOException {
        // Example: 16000 Hz, 1 channel and 16 bits give 32000 bytes per second and a block size of
        // 2. After 3200 data bytes the RIFF size is 3236.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        putText(header, 0, "RIFF");
        // The RIFF size counts everything after the first 8 bytes: 36 header bytes plus the data.
        putInt(header, 4, (int) (36 + dataSize));
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        // The fmt chunk is 16 bytes long, and format code 1 is plain PCM.
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, channels * bitsPerSample / 8);
        putShort(header, 34, bitsPerSample);
        putText(header, 36, "data");
        putInt(header, 40, (int) dataSize);
        raf.seek(0);
        raf.write(header);
    }

    private static void putText(byte[] b, int at, String text) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian, as WAV requires: 3236 (0x0CA4) becomes A4 0C 00 00.
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void putShort(byte[] b, int at, int value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >> 8);
    }
}
