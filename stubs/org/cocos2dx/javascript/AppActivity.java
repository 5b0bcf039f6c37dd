/*
 * Stand-in for the game's activity. The real one runs the Cocos2d-x engine and the game's scripts;
 * the engine is not rebuilt here, so this one only opens and shows a placeholder.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Game (Cocos2d-x engine stand-in)");
        placeholder.setGravity(Gravity.CENTER);
        setContentView(placeholder);
    }
}
