/*
 * A download button that paints its own label and background according to the public state field.
 * State 0 shows a download label with the file size, 1 fills a progress bar across the width, and
 * 2 shows a completed label. The constructor loads default drawables and a colour, overrides them
 * from XML attributes, and hides the button's own text so that only the label drawn in onDraw is
 * seen. state, progress and fileSizeMb are read on each draw. onMeasure sizes the button from the
 * completion label when no exact size is given.
 */
package com.welrovan.theme.store;

import app.widget.ClickDispatcher2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.welrovan.theme.R$styleable;
import com.model.x.launcher.R;

import app.store.feed.DownloadHost;

public class DownLoadButton extends AppCompatButton {
    /**
     * 正常状态背景
     */
    public Drawable normalBackground;
    /**
     * 下载过程中渐变显示背景
     */
    public Drawable downloadedBackground;
    /**
     * 下载完成背景
     */
    public Drawable completeBackground;
    /**
     * 字体颜色
     */
    public int paintColor;
    /**
     * 画笔
     */
    public final Paint paint;
    /**
     * 当前状态
     */
    public int state = 0;
    /**
     * 当前下载进度
     */
    public int progress = 0;
    /**
     * 文件大小
     */
    public double fileSizeMb = 0;
    public DownloadHost listener;

    public DownLoadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray homeTypedArray = context.obtainStyledAttributes(attrs, R$styleable.fourAttrIds, defStyle, 0);
        // 默认的背景
        this.normalBackground = this.getResources().getDrawable(R.drawable.rect_normal_bg);
        this.downloadedBackground = this.getResources().getDrawable(R.drawable.rect_downloaded_bg);
        this.completeBackground = this.getResources().getDrawable(R.drawable.rect_complete_bg);
        // Only attributes actually set in XML are visited. If index 3 is absent, paintColor keeps
        // the white default set here.
        this.paintColor = this.getResources().getColor(R.color.color_white);
        int n = homeTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = homeTypedArray.getIndex(i);
            if (attr == 2) {
                // 未下载状态下背景
                this.normalBackground = homeTypedArray.getDrawable(attr);
            } else if (attr == 1) {
                // 下载中状态下背景
                this.downloadedBackground = homeTypedArray.getDrawable(attr);
            } else if (attr == 0) {
                // 下载以完成状态下背景
                this.completeBackground = homeTypedArray.getDrawable(attr);
            } else if (attr == 3) {
                // 文字颜色
                this.paintColor = homeTypedArray.getColor(attr, this.getResources().getColor(
                        R.color.color_white));
            }
        }
        // Making the inherited text transparent stops super.onDraw from showing the button text
        // underneath the label that paint draws.
        this.setTextColor(this.getResources().getColor(
                R.color.color_transparent));
        // paint draws every visible label. Its text size is copied once from the button at
        // construction, so a later setTextSize call on the button does not change the drawn label.
        this.paint = new Paint();
        // 设置画笔抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔字体大小
        paint.setTextSize(this.getTextSize());
        paint.setColor(paintColor);
        this.state = 0;
        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(new ClickDispatcher2(this, 20));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = "";
        // A state outside 0 to 2 leaves text empty, so only what super.onDraw draws appears.
        switch (state) {
            case 0:// 正常状态
                text = this.getResources().getString(R.string.download);
                try {
                    // fileSizeMb uses Java's double formatting, so 12.5 gives "(12.5M)" and 12
                    // gives "(12.0M)".
                    text += " (" + fileSizeMb + "M)";
                } catch (Exception e) {
                    text = this.getResources().getString(R.string.download);
                }
                // Resetting progress here means that moving to state 1 later starts the fill from
                // zero.
                progress = 0;
                this.setBackgroundDrawable(normalBackground);
                break;
            case 1:// 下载状态
                // The fill width is progress percent of the measured width: progress 40 on a 300
                // px button gives a rect 120 px wide, drawn over the current background.
                Rect rect = new Rect(0, 0,
                        (int) (progress / 100.0 * this.getMeasuredWidth()),
                        this.getMeasuredHeight());
                downloadedBackground.setBounds(rect);
                downloadedBackground.draw(canvas);
                text = "Downloading...";
                break;
            case 2:// 下载完成状态
                text = this.getResources().getString(R.string.download_complete);
                this.setBackgroundDrawable(completeBackground);
                break;
        }
        // 得到绘制文本的宽高
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        // 绘制文字的基线
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the font box vertically. With height 100, top -30 and bottom 8, the box is 38
        // tall and starts at 31, so the baseline lands at 61.
        int baseline = (this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;
        // Subtracting the text width and halving the rest centres the label horizontally.
        canvas.drawText(text, (this.getMeasuredWidth() - textWidth) / 2, baseline,
                paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize = 0, heightSize = 0;

        Rect rect = new Rect();
        // The completion label is measured to size the button.
        String text = this.getResources().getString(R.string.download_complete);
        paint.getTextBounds(text, 0, text.length(), rect);

        // With AT_MOST or UNSPECIFIED the spec size is not consulted, so the result can exceed a
        // parent's limit.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            widthSize = specWidth;
        } else {
            // Example: a label 90 px wide with 12 px of padding on each side gives a width of 114.
            widthSize = rect.width();
            // Padding is added only when the size is derived from the text.
            widthSize += this.getPaddingLeft();
            widthSize += this.getPaddingRight();
        }

        if (specModeHeight == MeasureSpec.EXACTLY) {
            heightSize = specHeight;
        } else {
            heightSize = rect.height();
            heightSize += this.getPaddingTop();
            heightSize += this.getPaddingBottom();
        }

        this.setMeasuredDimension(widthSize, heightSize);
    }
}
