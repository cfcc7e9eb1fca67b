// Stand-in for the video composer library the clip screen used (the project names it
// app.video.compose): it cuts [startTimeMs, endTimeMs] of the source video into the output file
// by copying the samples (MediaExtractor to MediaMuxer). It does not re-encode, so outputSize,
// fillMode and frameRate are kept but the picture keeps the source's size and rate.
package app.video.compose;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import app.video.geometry.Size;
import app.video.resize.ResizeMode;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

public final class FrameExtractBuilder implements Runnable {
    /** Told on the worker thread whether the clip was written. */
    public interface FinishListener {
        void onFinished(boolean success);
    }

    public final String sourcePath;
    public final String outputPath;
    public int frameRate;
    public ContentResolver contentResolver;
    public Context context;
    public Uri sourceUri;
    public Object output;
    public ResizeMode fillMode;
    public Size outputSize;
    public long startTimeMs;
    public long endTimeMs;
    public FinishListener finishListener;
    public ExecutorService executor;

    public FrameExtractBuilder(String sourcePath, String outputPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        boolean success = false;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            if (sourceUri != null) extractor.setDataSource(context, sourceUri, null);
            else extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] trackMap = new int[extractor.getTrackCount()];
            int maxSize = 1 << 20;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            extractor.seekTo(startTimeMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) break;
                long time = extractor.getSampleTime();
                if (time > endTimeMs * 1000L) break;
                info.offset = 0;
                info.presentationTimeUs = Math.max(0L, time - startTimeMs * 1000L);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) muxer.writeSampleData(track, buffer, info);
                extractor.advance();
            }
            muxer.stop();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (finishListener != null) finishListener.onFinished(success);
    }
}
