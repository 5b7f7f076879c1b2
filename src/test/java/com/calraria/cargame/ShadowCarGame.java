package com.calraria.cargame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stands in for the game's native library: records each ControlSound argument. */
@Implements(CarGame.class)
public class ShadowCarGame extends ShadowActivity {
	public static final List<Integer> sounds = new ArrayList<>();

	@Implementation
	protected static void ControlSound(int parm) {
		sounds.add(parm);
	}
}
