// Stand-in for the control-component type of the dkplayer video controller
// (com.dueeeke.videoplayer.controller): what StandardVideoController.addControlComponent takes.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {

    /** The view the controller shows for this component, or null for one that only listens. */
    View getView();

    /** Called with one of VideoView's STATE_* values whenever the player's state changes. */
    void onPlayStateChanged(int playState);
}
