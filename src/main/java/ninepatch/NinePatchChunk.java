package ninepatch;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * The stretch areas and padding of a nine-patch, read from a compiled chunk
 * (Bitmap.getNinePatchChunk()) or from a raw .9 bitmap's marker border, and written back as the
 * chunk NinePatchDrawable takes.
 */
public final class NinePatchChunk {
    /** Colour hint of a region whose colour isn't fixed. */
    private static final int NO_COLOR = 0x00000001;

    public Rect padding = new Rect();
    public ArrayList<Div> xDivs = new ArrayList<>();
    public ArrayList<Div> yDivs = new ArrayList<>();

    public static NinePatchChunk createEmpty() {
        return new NinePatchChunk();
    }

    /** Reads a compiled chunk; null or too short data gives an empty chunk. */
    public static NinePatchChunk parse(byte[] data) {
        NinePatchChunk chunk = new NinePatchChunk();
        // 32 bytes is the fixed header: four single bytes and seven ints. Shorter data can't hold
        // it.
        if (data == null || data.length < 32) {
            return chunk;
        }
        // Native order, the same order toBytes writes.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        buffer.get();
        int numXDivs = buffer.get();
        int numYDivs = buffer.get();
        // The colour count; parse reads no colours.
        buffer.get();
        // Two ints that toBytes writes as 0 are skipped.
        buffer.getInt();
        buffer.getInt();
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        // One more int is skipped, which toBytes also writes as 0.
        buffer.getInt();
        // The counts are div boundaries, two per Div. An odd last boundary is dropped.
        for (int i = 0; i + 1 < numXDivs; i += 2) {
            chunk.xDivs.add(new Div(buffer.getInt(), buffer.getInt()));
        }
        for (int i = 0; i + 1 < numYDivs; i += 2) {
            chunk.yDivs.add(new Div(buffer.getInt(), buffer.getInt()));
        }
        return chunk;
    }

    /**
     * Reads the one-pixel marker border of a raw .9 bitmap: black pixels of the top row and left
     * column are the stretch areas, those of the bottom row and right column the padding.
     */
    public static NinePatchChunk fromRawBitmap(Bitmap bitmap) throws NinePatchException, NinePatchFormatException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This needs the one-pixel border on every side plus at least one content pixel.
        if (width < 3 || height < 3) {
            throw new NinePatchException("A nine-patch bitmap needs at least 3 x 3 pixels");
        }
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.xDivs = readDivs(bitmap, true, 0);
        chunk.yDivs = readDivs(bitmap, false, 0);
        // The bottom row and right column hold the padding marks.
        ArrayList<Div> padX = readDivs(bitmap, true, height - 1);
        ArrayList<Div> padY = readDivs(bitmap, false, width - 1);
        int contentWidth = width - 2;
        int contentHeight = height - 2;
        if (!padX.isEmpty()) {
            chunk.padding.left = padX.get(0).start;
            // Right padding is measured back from the content end. For example, width 12 gives 10
            // content pixels, and marks 2 to 8 give left 2 and right 2.
            chunk.padding.right = contentWidth - padX.get(padX.size() - 1).stop;
        }
        if (!padY.isEmpty()) {
            chunk.padding.top = padY.get(0).start;
            chunk.padding.bottom = contentHeight - padY.get(padY.size() - 1).stop;
        }
        return chunk;
    }

    /** The runs of black pixels on one border line, in content coordinates (the border left out). */
    private static ArrayList<Div> readDivs(Bitmap bitmap, boolean horizontal, int line)
            throws NinePatchFormatException {
        ArrayList<Div> divs = new ArrayList<>();
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        int start = -1;
        // The extra step at i == length counts as non-black, which closes a run that reaches the
        // end.
        for (int i = 0; i <= length; i++) {
            boolean black = false;
            if (i < length) {
                // The + 1 skips the corner pixel, so positions are content coordinates.
                int pixel = horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1);
                // Only exact opaque black marks a run. Fully transparent pixels of any colour are
                // blank.
                if (pixel == Color.BLACK) {
                    black = true;
                } else if (Color.alpha(pixel) != 0) {
                    throw new NinePatchFormatException("Marker pixels must be black or transparent");
                }
            }
            if (black && start < 0) {
                start = i;
            } else if (!black && start >= 0) {
                divs.add(new Div(start, i));
                start = -1;
            }
        }
        return divs;
    }

    /** The compiled chunk of these divs and padding, in the layout NinePatchDrawable reads. */
    public byte[] toBytes() {
        // Two boundaries per Div.
        int numXDivs = xDivs.size() * 2;
        int numYDivs = yDivs.size() * 2;
        // One colour per region. For example, one x div and one y div give 3 x 3 = 9 colours and a
        // chunk of 32 + 4 * 13 = 84 bytes.
        int numColors = (numXDivs + 1) * (numYDivs + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (numXDivs + numYDivs + numColors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) numXDivs);
        buffer.put((byte) numYDivs);
        buffer.put((byte) numColors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (Div div : xDivs) {
            buffer.putInt(div.start);
            buffer.putInt(div.stop);
        }
        for (Div div : yDivs) {
            buffer.putInt(div.start);
            buffer.putInt(div.stop);
        }
        for (int i = 0; i < numColors; i++) {
            buffer.putInt(NO_COLOR);
        }
        // The backing array has exactly the allocated size, so it is the whole chunk.
        return buffer.array();
    }
}
