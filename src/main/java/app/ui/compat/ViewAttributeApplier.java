/*
 * Reads the attributes that a style resource sets for the ViewStyle styleable and applies each one
 * to a View, choosing what to do by the attribute's position within that styleable. Most
 * attributes take effect as soon as they are read, several only on new enough API levels. Padding
 * values are only collected during the loop and applied once afterwards, so general, absolute and
 * relative padding can be resolved together. View setters come from EglViewHelper and from a few
 * short-named helpers, and the TypedArray is recycled before a TextView is passed on to
 * applyTextAttributes with the same style.
 */
package app.ui.compat;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.j_2;

import com.extra.preferencelib.R;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewAttributeApplier {
    /**
     * Fallback for integer and dimension reads at positions 16, 17, 1 and 2; those positions come
     * from getIndex, so the attribute is present and the fallback only matters if its value cannot
     * be read.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
    private static final AtomicInteger ID = new AtomicInteger(1);


    public static void applyAttributes(int style, View layoutView) {
        // With a null attribute set and style passed as the default style resource, values come
        // from that style (and the theme) rather than from XML attributes; the array must be
        // recycled, which happens once the padding is applied.
        TypedArray ta = layoutView.getContext().obtainStyledAttributes(null, R.styleable.ViewStyle, 0, style);
        // getIndexCount counts only attributes that actually have a value, so the loop visits just
        // those, and getIndex maps each one back to its styleable position.
        final int count = ta.getIndexCount();
        boolean paddingStartSet = false;
        boolean paddingEndSet = false;
        // Integer.MIN_VALUE marks start or end padding as not given, so that negative values can
        // still be told apart from absence.
        int paddingStart = Integer.MIN_VALUE;
        int paddingEnd = Integer.MIN_VALUE;
        // -1 marks an absolute padding side as not given; the resolution after the loop replaces
        // any negative side with the view's current padding.
        int leftPadding = -1;
        int rightPadding = -1;
        boolean hasLeftPadding = false;
        boolean hasRightPadding = false;
        int topPadding = -1;
        int bottomPadding = -1;
        int generalPadding = -1;

        // indices are positions within the ViewStyle styleable
        for (int i = 0; i < count; i++) {
            final int index = ta.getIndex(i);

            if (index == 3) {
                Drawable drawable = ta.getDrawable(index);
                // setBackground exists from API 16 on; older releases fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    layoutView.setBackground(drawable);
                } else {
                    layoutView.setBackgroundDrawable(drawable);
                }
            } else if (index == 26) {
                if (Build.VERSION.SDK_INT >= 21) {
                    layoutView.setBackgroundTintList(ta.getColorStateList(index));
                }
            } else if (index == 27) {
                if (Build.VERSION.SDK_INT < 21) {
                    continue;
                }

                // Only the six values below map to a PorterDuff mode, for example 5 becomes
                // SRC_IN; any other value skips the call and keeps the current tint mode.
                int value = ta.getInt(index, 3);
                PorterDuff.Mode mode = null;
                if (value == 3) {
                    mode = PorterDuff.Mode.SRC_OVER;
                } else if (value == 5) {
                    mode = PorterDuff.Mode.SRC_IN;
                } else if (value == 9) {
                    mode = PorterDuff.Mode.SRC_ATOP;
                } else if (value == 14) {
                    mode = PorterDuff.Mode.MULTIPLY;
                } else if (value == 15) {
                    mode = PorterDuff.Mode.SCREEN;
                } else if (value == 16) {
                    mode = PorterDuff.Mode.ADD;
                } else {
                    // do nothing
                    continue;
                }

                layoutView.setBackgroundTintMode(mode);
            } else if (index == 25) {
                if (Build.VERSION.SDK_INT < 21) {
                    continue;
                }

                androidx.constraintlayout.motion.widget.a_2.k(ta.getDimensionPixelOffset(index, 0), layoutView);
            } else if (index == 4) {
                // General padding also marks both sides as given, but after the loop it takes
                // precedence over every other padding attribute.
                generalPadding = ta.getDimensionPixelSize(index, -1);
                hasLeftPadding = true;
                hasRightPadding = true;
            } else if (index == 5) {
                leftPadding = ta.getDimensionPixelSize(index, -1);
                hasLeftPadding = true;
            } else if (index == 7) {
                rightPadding = ta.getDimensionPixelSize(index, -1);
                hasRightPadding = true;
            } else if (index == 6) {
                topPadding = ta.getDimensionPixelSize(index, -1);
            } else if (index == 8) {
                bottomPadding = ta.getDimensionPixelSize(index, -1);
            } else if (index == 23) {
                if (Build.VERSION.SDK_INT < 17) {
                    continue;
                }

                paddingStart = ta.getDimensionPixelSize(index, Integer.MIN_VALUE);
                // Only a value that differs from the sentinel counts as set, so relative padding
                // stays untouched unless the style supplies it.
                paddingStartSet = paddingStart != Integer.MIN_VALUE ? true : false;
            } else if (index == 24) {
                if (Build.VERSION.SDK_INT < 17) {
                    continue;
                }

                paddingEnd = ta.getDimensionPixelSize(index, Integer.MIN_VALUE);
                paddingEndSet = paddingEnd != Integer.MIN_VALUE ? true : false;
            } else if (index == 18) {
                layoutView.setScrollbarFadingEnabled(ta.getBoolean(index, true));
            } else if (index == 11) {
                layoutView.setFadingEdgeLength(ta.getDimensionPixelOffset(index, 0));
            } else if (index == 14) {
                layoutView.setMinimumHeight(ta.getDimensionPixelSize(index, 0));
            } else if (index == 13) {
                layoutView.setMinimumWidth(ta.getDimensionPixelSize(index, 0));
            } else if (index == 19) {
                layoutView.setVerticalFadingEdgeEnabled(ta.getBoolean(index, true));
            } else if (index == 17) {
                if (Build.VERSION.SDK_INT < 16) {
                    continue;
                }

                androidx.databinding.adapters.a_2.z(ta.getInteger(index, DEFAULT_VALUE), layoutView);
            } else if (index == 16) {
                if (Build.VERSION.SDK_INT < 16) {
                    continue;
                }

                androidx.databinding.adapters.a_2.D(ta.getInteger(index, DEFAULT_VALUE), layoutView);
            } else if (index == 1) {
                if (Build.VERSION.SDK_INT < 16) {
                    continue;
                }

                androidx.databinding.adapters.a_2.g(ta.getDimensionPixelSize(index, DEFAULT_VALUE), layoutView);
            } else if (index == 2) {
                // Each recognised value becomes its View scroll bar style constant, for example
                // 33554432 becomes SCROLLBARS_OUTSIDE_OVERLAY; any other value leaves the scroll
                // bar style unchanged.
                int scrollbarStyle = ta.getInteger(index, DEFAULT_VALUE);
                int style_flag = 0;
                if (scrollbarStyle == 0) {
                    style_flag = View.SCROLLBARS_INSIDE_OVERLAY;
                } else if (scrollbarStyle == 16777216) {
                    style_flag = View.SCROLLBARS_INSIDE_INSET;
                } else if (scrollbarStyle == 33554432) {
                    style_flag = View.SCROLLBARS_OUTSIDE_OVERLAY;
                } else if (scrollbarStyle == 50331648) {
                    style_flag = View.SCROLLBARS_OUTSIDE_INSET;
                } else {
                    // nothing to do
                    continue;
                }

                layoutView.setScrollBarStyle(style_flag);
            } else if (index == 15) {
                layoutView.setSoundEffectsEnabled(ta.getBoolean(index, true));
            } else if (index == 21) {
                if (Build.VERSION.SDK_INT < 17) {
                    continue;
                }

                // Values 0 to 6 select a text alignment through EglViewHelper, with 0 meaning
                // inherit; any value outside that range changes nothing.
                int flag = ta.getInteger(index, 0);
                switch (flag) {
                    case 0:
                        EglViewHelper.setInheritTextAlignment(layoutView);
                        break;

                    case 1:
                        EglViewHelper.setGravityTextAlignment(layoutView);
                        break;

                    case 2:
                        EglViewHelper.setTextStartAlignment(layoutView);
                        break;
                    case 3:
                        EglViewHelper.setTextEndAlignment(layoutView);
                        break;
                    case 4:
                        EglViewHelper.setCenterTextAlignment(layoutView);
                        break;
                    case 5:
                        EglViewHelper.setViewStartTextAlignment(layoutView);
                        break;
                    case 6:
                        EglViewHelper.setViewEndTextAlignment(layoutView);
                        break;

                    default:
                        // nothing to do here
                        break;
                }
            } else if (index == 20) {
                if (Build.VERSION.SDK_INT < 17) {
                    continue;
                }

                // Value 0 sets an inherited text direction, values 1 to 5 go to the matching j_2
                // helper, and any other value is ignored.
                int flag = ta.getInteger(index, 0);
                switch (flag) {
                    case 0:
                        EglViewHelper.setInheritTextDirection(layoutView);
                        break;
                    case 1:
                        j_2.k(layoutView);
                        break;

                    case 2:
                        j_2.v(layoutView);
                        break;
                    case 3:
                        j_2.y(layoutView);
                        break;
                    case 4:
                        j_2.z(layoutView);
                        break;
                    case 5:
                        j_2.A(layoutView);
                        break;

                    default:
                        // nothing to do here
                        break;
                }
            } else if (index == 10) {
                // Value 0 gives VISIBLE, 1 gives INVISIBLE and 2 gives GONE; any other value skips
                // the call and keeps the current visibility.
                int flags = ta.getInteger(index, 0);
                if (flags != 0) {
                    if (flags == 1) {
                        flags = View.INVISIBLE;
                    } else if (flags == 2) {
                        flags = View.GONE;
                    } else {
                        // do nothing here ..
                        continue;
                    }
                    layoutView.setVisibility(flags);
                } else {
                    layoutView.setVisibility(View.VISIBLE);
                }
            } else if (index == 22) {
                if (Build.VERSION.SDK_INT < 17) {
                    continue;
                }

                // Value 0 goes to j_2.B, 1 and 2 go to j_2.C and j_2.D, 3 follows the locale, and
                // any other value is ignored.
                int flag = ta.getInteger(index, 0);
                if (flag != 0) {
                    if (flag == 1) {
                        j_2.C(layoutView);
                    } else if (flag == 2) {
                        j_2.D(layoutView);
                    } else if (flag == 3) {
                        EglViewHelper.setLayoutDirectionLocale(layoutView);
                    } else {
                        // do nothing here
                        continue;
                    }
                } else {
                    j_2.B(layoutView);
                }
            } else if (index == 12) {
                // The image resource is only applied to an ImageView; for any other view the
                // attribute is skipped.
                if (layoutView instanceof ImageView) {
                    int res = ta.getResourceId(index, 0);
                    ((ImageView) layoutView).setImageResource(res);
                }
            }
        }

        // must set padding after parsing so that we will have everything on our
        // hand ..
        if (generalPadding >= 0) {
            // One general value sets all four sides and overrides any left, right, top, bottom,
            // start or end values read from the style.
            layoutView.setPadding(generalPadding, generalPadding, generalPadding, generalPadding);
        } else if (Build.VERSION.SDK_INT < 17) {
            // Before API 17 the start and end values were never read, because the loop skips them,
            // so these flags are still false here and only left, right, top and bottom apply.
            if (paddingStartSet) {
                leftPadding = paddingStart;
            }

            if (paddingEndSet) {
                rightPadding = paddingEnd;
            }

            // Any side still negative keeps its current value, so a style giving only left padding
            // 8 yields left 8 with the other three sides unchanged.
            if (leftPadding < 0) {
                leftPadding = layoutView.getPaddingLeft();
            }

            if (topPadding < 0) {
                topPadding = layoutView.getPaddingTop();
            }

            if (rightPadding < 0) {
                rightPadding = layoutView.getPaddingRight();
            }

            if (bottomPadding < 0) {
                bottomPadding = layoutView.getPaddingBottom();
            }

            layoutView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        } else {
            // Absolute padding is applied only when a left or right value was given; a top or
            // bottom value alone goes through only if start or end padding is also set.
            if (hasLeftPadding || hasRightPadding) {
                if (!hasLeftPadding) {
                    leftPadding = layoutView.getPaddingLeft();
                }
                if (topPadding < 0) {
                    topPadding = layoutView.getPaddingTop();
                }
                if (!hasRightPadding) {
                    rightPadding = layoutView.getPaddingRight();
                }
                if (bottomPadding < 0) {
                    bottomPadding = layoutView.getPaddingBottom();
                }

                layoutView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            }

            // Relative padding is applied after absolute padding, so start and end win over left
            // and right; top and bottom may already have been filled in by the block above.
            if (paddingStartSet || paddingEndSet) {
                if (!paddingStartSet) {
                    paddingStart = layoutView.getPaddingStart();
                }

                if (topPadding < 0) {
                    topPadding = layoutView.getPaddingTop();
                }

                if (!paddingEndSet) {
                    paddingEnd = layoutView.getPaddingEnd();
                }

                if (bottomPadding < 0) {
                    bottomPadding = layoutView.getPaddingBottom();
                }

                layoutView.setPaddingRelative(paddingStart, topPadding, paddingEnd, bottomPadding);
            }
        }

        // After recycling, the array is returned to the pool and must not be read again.
        ta.recycle();

        // A TextView gets a second pass over the same style for its text-specific attributes.
        if (layoutView instanceof TextView) {
            applyTextAttributes(style, (TextView) layoutView);
        }
    }

}
