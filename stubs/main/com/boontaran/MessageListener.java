package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Stand-in for the boontaran library's MessageListener (not served by any registry): receives the
 * string messages that an actor fires as a MessageEvent.
 */
public class MessageListener implements EventListener {

	public static class MessageEvent extends Event {
		public final String message;

		public MessageEvent(String message) {
			this.message = message;
		}
	}

	@Override
	public boolean handle(Event event) {
		if(!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).message);
		return true;
	}

	protected void receivedMessage(String message) {
	}
}
