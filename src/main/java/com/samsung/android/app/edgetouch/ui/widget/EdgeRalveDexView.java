/*
 * Draws grip and reject bands along the screen edges as filled rectangles over this layout's
 * children. Callers push geometry through setPortrait, setLandscape and setScreenSize, which only
 * log and store it in fields; dispatchDraw reads those fields on the next draw. Portrait bands run
 * down the left and right edges, landscape bands along the top and bottom. None of the setters
 * requests a redraw, so new values appear only when a draw happens for another reason.
 */
package com.samsung.android.app.edgetouch.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class EdgeRalveDexView extends FrameLayout {
   public final Paint mRejectPaint;
   public final Paint mGripPaint;
   public int mOrientation;
   public int mScreenWidth;
   public int mScreenHeight;
   public int mGripWidth;
   public int mRejectWidth;
   public int mRejectY;
   public int mLandscapeRejectY;
   public int mLandscapeGripY;

   public EdgeRalveDexView(Context context) {
      super(context);
      // Both constructors build the same two fill paints from color resources, and the paints are
      // final, so their colors are fixed for the life of the view.
      int color = this.getResources().getColor(2131034857, null);
      Paint paint = new Paint();
      paint.setColor(color);
      paint.setStyle(Paint.Style.FILL);
      this.mRejectPaint = paint;
      color = this.getResources().getColor(2131034192, null);
      paint = new Paint();
      paint.setColor(color);
      paint.setStyle(Paint.Style.FILL);
      this.mGripPaint = paint;
   }

   public EdgeRalveDexView(Context context, AttributeSet attrs) {
      super(context, attrs);
      int color = this.getResources().getColor(2131034857, null);
      Paint paint = new Paint();
      paint.setColor(color);
      paint.setStyle(Paint.Style.FILL);
      this.mRejectPaint = paint;
      color = this.getResources().getColor(2131034192, null);
      paint = new Paint();
      paint.setColor(color);
      paint.setStyle(Paint.Style.FILL);
      this.mGripPaint = paint;
   }

   public final void setPortrait(int gripX, int rejectX, int rejectY) {
      // Describe the three frames that called this method, skipping the stack-walk frames
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      StringBuffer callers = new StringBuffer();
      // Frames 3 to 5 are logged; when the stack is shorter the placeholder fills each missing
      // slot, so exactly three entries are always appended.
      for (int frame = 0; frame < 3; frame++) {
         int index = frame + 3;
         String caller;
         if (index >= stackTrace.length) {
            caller = "<bottom of call stack>";
         } else {
            StackTraceElement element = stackTrace[index];
            caller = element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
         }
         callers.append(caller);
         callers.append(" ");
      }
      Log.i("EdgeRalveDexView", "setPortrait() gripX=" + gripX + ", rejectX=" + rejectX + ", rejectY=" + rejectY + ", callers=" + callers);
      // The grip and reject widths are measured in from each side edge, and rejectY is the top of
      // the reject bands, which extend to the bottom of the screen.
      this.mGripWidth = gripX;
      this.mRejectWidth = rejectX;
      this.mRejectY = rejectY;
   }

   public final void setLandscape(int gripY, int rejectY) {
      Log.i("EdgeRalveDexView", "setLandscape() gripY=" + gripY + ", rejectY=" + rejectY);
      this.mLandscapeGripY = gripY;
      this.mLandscapeRejectY = rejectY;
   }

   /**
    * Only ORIENTATION_LANDSCAPE selects the landscape layout; every other value draws portrait.
    */
   public final void setScreenSize(int orientation, int width, int height) {
      Log.i("EdgeRalveDexView", "setScreenSize() orientation=" + orientation + ", w=" + width + ", h=" + height);
      this.mOrientation = orientation;
      this.mScreenWidth = width;
      this.mScreenHeight = height;
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      // Children are drawn first so the bands paint over them.
      super.dispatchDraw(canvas);
      float pos;
      float end;
      int size;
      // For example, with width 1080, height 2340, grip 20, reject 60 and rejectY 1800, the grip
      // bands are 0..20 and 1060..1080 over the full height, and the reject bands are 0..60 and
      // 1020..1080 from y 1800 down. Reject is drawn after grip, so it covers grip where they
      // overlap.
      if (this.mOrientation != Configuration.ORIENTATION_LANDSCAPE) {
         pos = (float)this.mGripWidth;
         end = (float)this.mScreenHeight;
         canvas.drawRect(0.0F, 0.0F, pos, end, this.mGripPaint);
         size = this.mScreenWidth;
         canvas.drawRect((float)(size - this.mGripWidth), 0.0F, (float)size, (float)this.mScreenHeight, this.mGripPaint);
         canvas.drawRect(0.0F, (float)this.mRejectY, (float)this.mRejectWidth, (float)this.mScreenHeight, this.mRejectPaint);
         size = this.mScreenWidth;
         canvas.drawRect((float)(size - this.mRejectWidth), (float)this.mRejectY, (float)size, (float)this.mScreenHeight, this.mRejectPaint);
      } else {
         // Landscape reject bands span the full width from the top and bottom edges, unlike
         // portrait, where they start at rejectY; with height 1080, gripY 20 and rejectY 40, grip
         // covers y 0..20 and 1060..1080 and reject then covers y 0..40 and 1040..1080.
         pos = (float)this.mScreenWidth;
         canvas.drawRect(0.0F, 0.0F, pos, (float)this.mLandscapeGripY, this.mGripPaint);
         size = this.mScreenHeight;
         canvas.drawRect(0.0F, (float)(size - this.mLandscapeGripY), (float)this.mScreenWidth, (float)size, this.mGripPaint);
         pos = (float)this.mScreenWidth;
         canvas.drawRect(0.0F, 0.0F, pos, (float)this.mLandscapeRejectY, this.mRejectPaint);
         size = this.mScreenHeight;
         pos = (float)(size - this.mLandscapeRejectY);
         end = (float)this.mScreenWidth;
         canvas.drawRect(0.0F, pos, end, (float)size, this.mRejectPaint);
      }

   }
}
