/*
 * Tests four small views directly. It drags CardMaker_Test's views and runs CardMaker_Sampledate's
 * date-then-time picker chain. It opens and closes CardMaker_CustomTextView2's edit popup, and
 * checks the corner clipping of CardMaker_Roundcorner. Touches go straight to a view through
 * TestSupport.touch. Dialogs are answered through their positive buttons, and the main looper is
 * idled so their listeners finish before the checks.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 15, 16 and 17: the drag screen, the date-time sample and the custom text view; and the
 * round-cornered view of the editor's shader cells.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void dragScreenMovesViewsByTheirMargins() {
        CardMaker_Test screen = Robolectric.buildActivity(CardMaker_Test.class).setup().get();
        // Each of the three views is dragged in the same way.
        for (int id : new int[]{R.id.image, R.id.text1, R.id.custom_text_view}) {
            View view = TestSupport.seen(screen.findViewById(id));
            RelativeLayout.LayoutParams before = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int left = before.leftMargin, top = before.topMargin;
            // The pointer goes down at (10,10) and moves to (60,80), so each view's margins must
            // grow by the pointer's travel, 50 across and 70 down.
            TestSupport.touch(view, MotionEvent.ACTION_DOWN, 10, 10);
            TestSupport.touch(view, MotionEvent.ACTION_MOVE, 60, 80);
            TestSupport.touch(view, MotionEvent.ACTION_UP, 60, 80);
            RelativeLayout.LayoutParams after = (RelativeLayout.LayoutParams) view.getLayoutParams();
            assertEquals(left + 50, after.leftMargin);
            assertEquals(top + 70, after.topMargin);
        }
        // Releasing a drag shows this toast.
        assertEquals("thanks for new location!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sampleWritesTheDateThenAppendsTheTime() {
        CardMaker_Sampledate sample = Robolectric.buildActivity(CardMaker_Sampledate.class).setup().get();
        // Tapping the field shows a DialogFragment tagged "datePicker"; idling lets the fragment
        // manager add it.
        TestSupport.seen(sample.findViewById(R.id.editText1)).performClick();
        TestSupport.idle();
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) sample.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // Month 2 counts from zero and is written as 3.
        date.updateDate(2027, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener write the date and then show the fragment tagged
        // "timePicker".
        TestSupport.idle();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) sample.getSupportFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        // The time is appended after " -" in 24-hour form, so 14 and 5 become "14:05".
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("5/3/2027 -14:05", ((EditText) sample.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void customTextViewEditsItsTextInThePopup() {
        CardMaker_Test screen = Robolectric.buildActivity(CardMaker_Test.class).setup().get();
        // Built in code with null attributes and style 0, then wrapped in a FrameLayout added to
        // the main layout, so the view is laid out and seen can check it.
        CardMaker_CustomTextView2 view = new CardMaker_CustomTextView2(screen, null, 0);
        view.setText("Hello");
        FrameLayout frame = new FrameLayout(screen);
        frame.addView(view);
        ((ViewGroup) screen.findViewById(R.id.main)).addView(frame);
        // The first round types "Welcome"; the second types empty text.
        for (String typed : new String[]{"Welcome", ""}) {
            // A tap within the double-tap timeout of the last one is not a single tap.
            SystemClock.sleep(300);
            TestSupport.tap(TestSupport.seen(view), 5, 5);
            // popupWindow and editText are static, so they are read from the class rather than
            // from the view.
            assertTrue(CardMaker_CustomTextView2.popupWindow.isShowing());
            // The popup opens holding the view's current text: "Hello" in the first round and
            // "Welcome" in the second.
            assertEquals("Welcome".equals(typed) ? "Hello" : "Welcome", CardMaker_CustomTextView2.editText.getText().toString());
            CardMaker_CustomTextView2.editText.setText(typed);
            TestSupport.seen(CardMaker_CustomTextView2.popupWindow.getContentView().findViewById(R.id.btndone)).performClick();
            assertFalse(CardMaker_CustomTextView2.popupWindow.isShowing());
            // After the empty second round the view still reads "Welcome", so empty input leaves
            // the text unchanged.
            assertEquals("Welcome", view.getText().toString());
        }
        // With the static cleared, the check below shows whether a drag opens a new popup.
        CardMaker_CustomTextView2.popupWindow = null;
        // A 40-pixel move between down and up is a drag, not a tap, so no popup is made.
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        TestSupport.touch(view, MotionEvent.ACTION_MOVE, 45, 45);
        TestSupport.touch(view, MotionEvent.ACTION_UP, 45, 45);
        assertNull(CardMaker_CustomTextView2.popupWindow);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = Application.class)
    public void roundCornerViewClearsTheCornersOfItsCurrentSize() {
        CardMaker_Roundcorner cell = new CardMaker_Roundcorner(Robolectric.buildActivity(Activity.class).setup().get());
        // A solid red fill means that any pixel which is not red was changed by the view.
        cell.setImageDrawable(new ColorDrawable(Color.RED));
        // Two sizes show that the corners follow the current size; for 200 the checks read
        // (199,199) and (100,199).
        for (int size : new int[]{100, 200}) {
            cell.layout(0, 0, size, size);
            Bitmap drawn = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            cell.draw(new Canvas(drawn));
            // The bottom-right pixel is fully transparent, so that corner is cleared.
            assertEquals(0, Color.alpha(drawn.getPixel(size - 1, size - 1)));
            // The middle of the bottom edge stays red, so only the corners are cut.
            assertEquals(Color.RED, drawn.getPixel(size / 2, size - 1));
        }
    }
}
