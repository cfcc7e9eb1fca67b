package app.util2;

import android.graphics.Path;

/**
 * An icon shape: its outline on a 100 x 100 box, which IconShapeHelper scales to the icon size.
 * The named shapes are the ones PrimeHelper maps to and from their stored names.
 */
public final class IconShape {

    /** The outline of a shape; getPath returns a fresh copy on the 100 x 100 box. */
    public static final class ShapePath {
        private final Path path;

        ShapePath(Path path) {
            this.path = path;
        }

        public Path getPath() {
            return new Path(path);
        }
    }

    public final String name;
    public final ShapePath shapePath;

    private IconShape(String name, Path path) {
        this.name = name;
        this.shapePath = new ShapePath(path);
    }

    public static final IconShape SQUARE = new IconShape("square", roundRect(4, 4, 4, 4));
    public static final IconShape SQUARE_SMALL_CORNER = new IconShape("square_small_corner", roundRect(12, 12, 12, 12));
    public static final IconShape CIRCLE = new IconShape("circle", superellipse(2));
    public static final IconShape SQUIRCLE = new IconShape("squircle", superellipse(4));
    public static final IconShape ROUND_SQUARE = new IconShape("round_square", roundRect(28, 28, 28, 28));
    public static final IconShape IOS_ROUND_SQUARE = new IconShape("ios_roundsq", roundRect(22.5f, 22.5f, 22.5f, 22.5f));
    public static final IconShape TEARDROP = new IconShape("teardrop", roundRect(50, 50, 8, 50));
    public static final IconShape LEMON = new IconShape("lemon", roundRect(50, 8, 50, 8));
    public static final IconShape HEXAGON = new IconShape("hexagon", polygon(6, 0, 0));
    public static final IconShape HIVE = new IconShape("hive", polygon(6, 30, 0));
    public static final IconShape OCTAGON = new IconShape("octagon", polygon(8, 22.5, 0));
    public static final IconShape ROUND_PENTAGON = new IconShape("round_pentagon", polygon(5, -90, 0.18));
    public static final IconShape AMBER = new IconShape("amber", polygon(8, 22.5, 0.3));
    public static final IconShape STAMP = new IconShape("stamp", rose(16, 0.06, 0));
    public static final IconShape STAR = new IconShape("star", star(5, 0.5));
    public static final IconShape HEART = new IconShape("heart", heart());
    public static final IconShape ROUND_RECTANGLE = new IconShape("round_rectangle", roundRectBox(0, 12, 100, 88, 20));

    public static final IconShape SHAPE1 = new IconShape("shape1", superellipse(3));
    public static final IconShape SHAPE2 = new IconShape("shape2", superellipse(6));
    public static final IconShape SHAPE3 = new IconShape("shape3", superellipse(1.6));
    public static final IconShape SHAPE4 = new IconShape("shape4", roundRect(50, 8, 8, 50));
    public static final IconShape SHAPE5 = new IconShape("shape5", roundRect(8, 50, 50, 8));
    public static final IconShape SHAPE6 = new IconShape("shape6", roundRect(50, 50, 50, 8));
    public static final IconShape SHAPE7 = new IconShape("shape7", roundRect(8, 50, 50, 50));
    public static final IconShape SHAPE8 = new IconShape("shape8", polygon(4, 45, 0.3));
    public static final IconShape SHAPE9 = new IconShape("shape9", polygon(3, -90, 0.25));
    public static final IconShape SHAPE10 = new IconShape("shape10", polygon(7, -90, 0.2));
    public static final IconShape SHAPE11 = new IconShape("shape11", star(6, 0.7));
    public static final IconShape SHAPE12 = new IconShape("shape12", star(8, 0.75));
    public static final IconShape SHAPE13 = new IconShape("shape13", rose(4, 0.12, 45));
    public static final IconShape SHAPE14 = new IconShape("shape14", rose(3, 0.15, -90));
    public static final IconShape SHAPE15 = new IconShape("shape15", rose(10, 0.05, 0));

    public static final IconShape BUTTERFLY = new IconShape("butterfly", rose(2, 0.3, 0));
    public static final IconShape CLOUD = new IconShape("cloud", rose(6, 0.12, 15));
    public static final IconShape FIRE = new IconShape("fire", star(7, 0.6));
    public static final IconShape FRIED_EGG = new IconShape("fried_egg", rose(5, 0.1, 10));
    public static final IconShape MILK = new IconShape("milk", roundRect(40, 40, 12, 12));
    public static final IconShape MANGO = new IconShape("mango", roundRect(50, 20, 50, 20));
    public static final IconShape SUGAR = new IconShape("sugar", polygon(4, 0, 0.35));
    public static final IconShape TOAST = new IconShape("toast", roundRect(45, 45, 10, 10));

    public static final IconShape FLOWER_1 = new IconShape("flower_1", rose(5, 0.2, -90));
    public static final IconShape FLOWER_2 = new IconShape("flower_2", rose(6, 0.18, -90));
    public static final IconShape FLOWER_3 = new IconShape("flower_3", rose(7, 0.16, -90));
    public static final IconShape FLOWER_4 = new IconShape("flower_4", rose(8, 0.14, -90));
    public static final IconShape FLOWER_5 = new IconShape("flower_5", rose(9, 0.12, -90));
    public static final IconShape FLOWER_6 = new IconShape("flower_6", rose(12, 0.08, -90));
    public static final IconShape FLOWER_7 = new IconShape("flower_7", rose(5, 0.3, -90));
    public static final IconShape FLOWER_8 = new IconShape("flower_8", rose(6, 0.28, -90));
    public static final IconShape FLOWER_9 = new IconShape("flower_9", rose(8, 0.22, -90));
    public static final IconShape FLOWER_10 = new IconShape("flower_10", rose(4, 0.25, -90));
    public static final IconShape FLOWER_11 = new IconShape("flower_11", rose(10, 0.15, -90));
    public static final IconShape FLOWER_12 = new IconShape("flower_12", rose(16, 0.1, -90));

    /** The unshaped full square: an icon drawn with it keeps its own outline. */
    public static final IconShape NONE = new IconShape("none", roundRect(0, 0, 0, 0));
    /** What an unknown stored name falls back to. */
    public static final IconShape FALLBACK = new IconShape("fallback", superellipse(4));

    public static IconShape standard = SQUIRCLE;
    public static IconShape defaultShape = SQUIRCLE;
    public static IconShape secondaryShape = CIRCLE;
    public static IconShape wallpaperAdapterShape = IOS_ROUND_SQUARE;

    /** Corner radii clockwise from the top left. */
    private static Path roundRect(float tl, float tr, float br, float bl) {
        Path path = new Path();
        path.addRoundRect(0, 0, 100, 100, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return path;
    }

    private static Path roundRectBox(float l, float t, float r, float b, float radius) {
        Path path = new Path();
        path.addRoundRect(l, t, r, b, radius, radius, Path.Direction.CW);
        return path;
    }

    /** A closed outline through points at radius(angle) around the box centre. */
    private static Path polar(java.util.function.DoubleUnaryOperator radius, int samples) {
        Path path = new Path();
        for (int i = 0; i < samples; i++) {
            double a = 2 * Math.PI * i / samples;
            double r = radius.applyAsDouble(a);
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (50 + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /** |x|^n + |y|^n = 50^n: 2 is a circle, larger exponents come nearer a square. */
    private static Path superellipse(double n) {
        return polar(a -> 50 / Math.pow(Math.pow(Math.abs(Math.cos(a)), n) + Math.pow(Math.abs(Math.sin(a)), n), 1 / n), 180);
    }

    /** A regular polygon turned by rotation degrees; roundness 0..1 bulges its sides outward. */
    private static Path polygon(int sides, double rotation, double roundness) {
        double rot = Math.toRadians(rotation);
        double step = 2 * Math.PI / sides;
        return polar(a -> {
            double local = ((a - rot) % step + step) % step - step / 2;
            double flat = 50 * Math.cos(step / 2) / Math.cos(local);
            return flat + (50 - flat) * roundness;
        }, 360);
    }

    /** A star of points tips whose inner radius is inner (0..1) of the outer one. */
    private static Path star(int points, double inner) {
        Path path = new Path();
        for (int i = 0; i < points * 2; i++) {
            double a = Math.PI * i / points - Math.PI / 2;
            double r = (i % 2 == 0) ? 50 : 50 * inner;
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (50 + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /** Rounded petals: the radius swings by depth (0..1) petals times round the centre. */
    private static Path rose(int petals, double depth, double rotation) {
        double rot = Math.toRadians(rotation);
        return polar(a -> 50 * (1 - depth + depth * Math.cos(petals * (a - rot))), 360);
    }

    private static Path heart() {
        Path path = new Path();
        path.moveTo(50, 96);
        path.cubicTo(10, 70, 0, 45, 0, 28);
        path.cubicTo(0, 10, 14, 2, 28, 2);
        path.cubicTo(40, 2, 48, 10, 50, 18);
        path.cubicTo(52, 10, 60, 2, 72, 2);
        path.cubicTo(86, 2, 100, 10, 100, 28);
        path.cubicTo(100, 45, 90, 70, 50, 96);
        path.close();
        return path;
    }
}
