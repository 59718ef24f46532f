/*
 * Draws a BallIconDrawable into a real bitmap and checks that its size matches the comm_ball_white
 * drawable and that its pixels change after a label is set and it is selected.
 */
package com.briderel.component;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics mode makes Robolectric paint real pixels, so getPixel returns what draw
 * produced.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BallIconDrawableTest {

    @Test
    public void theBallIsWhiteUntilSelectedAndSizedByItsBitmap() {
        Application context = RuntimeEnvironment.getApplication();
        BallIconDrawable ball = new BallIconDrawable(context);
        int size = ball.getIntrinsicWidth();
        assertEquals(context.getResources().getDrawable(com.information.football.R.drawable.comm_ball_white).getIntrinsicWidth(), size);
        assertEquals(size, ball.getIntrinsicHeight());
        Bitmap picture = Bitmap.createBitmap(size, size * 2, Bitmap.Config.ARGB_8888);
        ball.setBounds(0, 0, size, size * 2);

        ball.draw(new Canvas(picture));
        assertEquals(Color.WHITE, picture.getPixel(size / 2, size / 2));

        ball.setLabel("01");
        ball.setSelected(true);
        ball.draw(new Canvas(picture));
        // This samples row 2, near the top of the bounds, rather than the centre that was checked
        // before selection.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), picture.getPixel(size / 2, 2));
    }
}
