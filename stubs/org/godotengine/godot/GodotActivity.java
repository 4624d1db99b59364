// Stand-in for the Godot engine's GodotActivity: the engine is not part of this build, so this is
// a plain Activity that lets GodotApp run.
package org.godotengine.godot;

import android.app.Activity;

/**
 * Adds nothing to Activity; Godot's class starts the engine.
 */
public class GodotActivity extends Activity {}
