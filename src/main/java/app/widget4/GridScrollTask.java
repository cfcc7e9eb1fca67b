/*
 * Runs on the timer's thread and, when the grid has a scroll pending, hands the work to the view's
 * handler as a DispatchTask, so view work leaves the timer thread.
 */
package app.widget4;

import app.clicks.DispatchTask;

import com.jallevia.switchwidget.util.DraggableGridView;

import java.util.TimerTask;

public final class GridScrollTask extends TimerTask {

  public final DraggableGridView gridView;

  public GridScrollTask(DraggableGridView view) {
    this.gridView = view;
  }

  @Override
  public final void run() {
    DraggableGridView gridView = this.gridView;
    if (gridView.scrollPending) {
      // Cleared before posting, so each pending scroll is posted once however often the timer
      // fires.
      gridView.scrollPending = false;
      gridView.handler.post(new DispatchTask(this, 22));
    }
  }

}
