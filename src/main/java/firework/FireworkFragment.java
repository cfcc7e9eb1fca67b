/*
 * Hosts a FireworkRenderer inside a libGDX fragment. onCreateView builds the renderer with an
 * asset root under the app's external files directory, links the renderer back to this fragment
 * and hands it to initializeForView. Every InputProcessor callback returns false, so no input is
 * consumed, and startActivity is overridden to do nothing.
 */
package firework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class FireworkFragment extends AndroidFragmentApplication implements InputProcessor {
    public FireworkRenderer renderer;

    @SuppressLint({"ValidFragment"})
    public FireworkFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // 拿到外部私有路径
        renderer = new FireworkRenderer(getContext(), getContext().getExternalFilesDir(null) + "/.data/firework");
        // With fragment set, the renderer's preference listener skips background changes whenever
        // its context is a MainActivity.
        renderer.fragment = this;

        // initializeForView runs once here, on the renderer created above.
        return initializeForView(renderer);
    }

    public void onResume() {
        super.onResume();
    }


    /**
     * This key callback and every other input callback below return false, leaving each event
     * unconsumed.
     */
    public boolean keyDown(int i) {
        return false;
    }

    public boolean keyTyped(char c) {
        return false;
    }

    public boolean keyUp(int i) {
        return false;
    }

    public boolean mouseMoved(int i, int i2) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void startActivity(Intent intent) {
        // 忽略启动请求
    }

    public boolean touchDown(int i, int i2, int i3, int i4) {
        return false;
    }

    public boolean touchDragged(int i, int i2, int i3) {
        return false;
    }

    public boolean touchUp(int i, int i2, int i3, int i4) {
        return false;
    }
}
