/*
 * Indexes the sounds and four music tracks held by an AssetManager, so gameplay code can play them
 * by short name. The manager must already have loaded all of them.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sounds and music loaded by the AssetManager. A sound is named by its file name without folder
 * and extension; music by the short names below.
 */
public class Media {
	private ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private ObjectMap<String, Music> musics = new ObjectMap<String, Music>();

	public Media(AssetManager manager) {
		for(Sound sound : manager.getAll(Sound.class, new Array<Sound>())) {
			String file = manager.getAssetFileName(sound);
			// The name is the text between the last slash and the last dot, e.g. "sfx/coin.wav"
			// gives "coin". When two files share a base name, only the later one is kept.
			sounds.put(file.substring(file.lastIndexOf('/') + 1, file.lastIndexOf('.')), sound);
		}
		musics.put("intro", manager.get("music/intro_music.ogg", Music.class));
		musics.put("level", manager.get("music/level_music.ogg", Music.class));
		musics.put("completed", manager.get("music/level_completed_music.ogg", Music.class));
		musics.put("underwater", manager.get("music/underwater.mp3", Music.class));
	}

	public void playSound(String name) {
		// A name that was never loaded gives null from the map, and this call then throws.
		sounds.get(name).play();
	}

	public void playMusic(String name, boolean loop) {
		Music music = musics.get(name);
		music.setLooping(loop);
		music.play();
	}

	public void stopMusic(String name) {
		musics.get(name).stop();
	}

	public void stopAllMusic() {
		for(Music music : musics.values()) music.stop();
	}
}
