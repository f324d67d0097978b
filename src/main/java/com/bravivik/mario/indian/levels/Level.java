/*
 * The constructor runs the subclass's init for the map, background and coin goal. Then build turns
 * every map object into entities held in typed lists, and the constructor adds the HUD and
 * buttons. Each frame, update runs only in the PLAY state: it steps the world, resolves enemy
 * contacts, water, fire, helpers, signs and the door, then decides failure or completion and moves
 * the camera. Pause, talk and end panels move the state away from PLAY, and their buttons bring it
 * back. Coins, fruit and enemies call back into takeCoin, removeEnemy and the land queries.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;
import com.boontaran.games.platformerLib.Entity;
import com.boontaran.games.platformerLib.World;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.enemies.Enemy;
import com.bravivik.mario.indian.levels.enemies.Enemy1;
import com.bravivik.mario.indian.levels.enemies.Enemy2;
import com.bravivik.mario.indian.levels.enemies.EnemyKungfu;

/**
 * A playable level built from the objects of its Tiled map. It reports to SuperSingh through
 * call(): 1 leave to the list, 2 enter the sub-level, 3 completed, 4 retry, 5 failed, 6/8 paused,
 * 7/9 resumed, 10/11 a talk starts/ends, 12 into water, 13/14 out of it, 1001 sub-level exit.
 */
public abstract class Level extends StageGame {
	/**
	 * Shared by all levels; Hero multiplies its jump speeds by it.
	 */
	public static float jumpScale = 1.5f;

	/**
	 * update runs only in PLAY; the other states freeze the world until a panel button or the back
	 * key returns it to PLAY.
	 */
	private static final int PLAY = 0, PAUSED = 1, ENDED = 2, TALKING = 3;

	protected int levelId;
	protected String tmxFile;
	protected Image bg;
	/**
	 * Completion is tested as coinsTaken reaching this number, not as every coin taken.
	 */
	protected int numCoinsToFinish;
	protected boolean genMipMap;

	protected Hero hero;
	protected World world;
	Array<Enemy> enemies;
	private Array<Entity> waters, fires;
	private Array<Tunnel> tunnels;
	private Array<Helper> helpers;
	private Array<Sign> signs;
	private Entity door;
	private float mapWidth, mapHeight;
	/**
	 * build resets these, so a retry starts from zero. totalCoins counts the map's coins plus
	 * every enemy's coins and is the base of the saved percentage.
	 */
	private int state, coinsTaken, totalCoins;
	/**
	 * Jewels from enemies killed in this run; they are saved only in complete.
	 */
	int jewels;
	/**
	 * The last water state, so the water messages go out only on a change.
	 */
	private boolean heroInWater;

	private Label hud;
	private Group panel;
	Label sign;
	/**
	 * Kept because update reads whether they are held, not their clicks.
	 */
	private ImageButton left, right;
	private Helper talker;
	private int talkIndex;

	/**
	 * One listener serves every HUD and panel button; it dispatches on the actor name that
	 * button() gives each one.
	 */
	private ClickListener onButton = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			String name = event.getListenerActor().getName();
			if(name.equals("pause")) {
				pauseGame();
			} else if(name.equals("resume")) {
				resumeGame();
			} else if(name.equals("levels")) {
				call(1);
			} else if(name.equals("retry")) {
				retry();
			} else if(name.equals("jump")) {
				hero.jump();
			} else if(name.equals("throw")) {
				throwFruit();
			} else if(name.equals("talk")) {
				talk();
			}
		}
	};

	public Level() {
		// init must run first: it sets the map file, background and coin goal that the following
		// lines read.
		init();
		fillScreen(bg, true, false);
		addChild(bg);
		build();

		hud = new Label("", new LabelStyle(SuperSingh.font24, null));
		hud.setPosition(20, getHeight() - 50);
		addOverlayChild(hud);
		left = addButton("left", 20, 20);
		right = addButton("right", 150, 20);
		addButton("throw", getWidth() - 260, 20);
		addButton("jump", getWidth() - 130, 20);
		addButton("pause", getWidth() - 130, getHeight() - 80);
		sign = new Label("", new LabelStyle(SuperSingh.font24, null));
		sign.setWrap(true);
		sign.setWidth(600);
		sign.setPosition(180, getHeight() - 160);
		addOverlayChild(sign);
	}

	protected abstract void init();

	/** Lines a helper says; levels override it for their own helpers. */
	protected Array<Helper.Conversation> setupConversation(Helper helper, int num) {
		Array<Helper.Conversation> conv = new Array<Helper.Conversation>();
		conv.add(new Helper.Conversation(false, "Take the coins, and jump on the enemies!"));
		conv.add(new Helper.Conversation(true, "Thanks!"));
		return conv;
	}

	/** Text of a sign; levels override it for their own signs. */
	protected void setupSign(Sign sign, int num) {
		sign.setTitle("Hint");
		sign.setContent("Throw fruit at the enemies you can't jump on.");
	}

	/** Runs when a helper has said all his lines. */
	protected void conversationEnded(Helper helper) {
	}

	/** Builds the world from the map: land, hero, coins, fruit, enemies and the rest. */
	private void build() {
		TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
		params.generateMipMaps = genMipMap;
		TiledMap map = new TmxMapLoader().load(tmxFile, params);
		MapProperties props = map.getProperties();
		// Map size in pixels, e.g. 100 tiles of 32 gives 3200; it bounds the camera.
		mapWidth = props.get("width", Integer.class) * props.get("tilewidth", Integer.class);
		mapHeight = props.get("height", Integer.class) * props.get("tileheight", Integer.class);

		world = new World();
		addChild(world);
		enemies = new Array<Enemy>();
		waters = new Array<Entity>();
		fires = new Array<Entity>();
		tunnels = new Array<Tunnel>();
		helpers = new Array<Helper>();
		signs = new Array<Sign>();
		door = null;
		state = PLAY;
		coinsTaken = totalCoins = jewels = 0;
		heroInWater = false;

		for(MapLayer layer : map.getLayers()) {
			for(MapObject obj : layer.getObjects()) {
				// Every object on every layer must be a rectangle. Its centre, kept in tmp, is
				// where most entities are placed.
				Rectangle r = ((RectangleMapObject) obj).getRectangle();
				String name = obj.getName();
				// The optional type property holds a number used per kind: the coins an enemy
				// carries, a tunnel pair, or which helper or sign it is. A missing property means
				// 0.
				int num = Integer.parseInt(obj.getProperties().get("type", "0", String.class));
				r.getCenter(tmp);

				if(name.equals("land")) {
					world.addLand(area(r, "land"));
				} else if(name.equals("hero")) {
					hero = new Hero();
					place(hero, tmp);
				} else if(name.equals("coins")) {
					// Fills the rectangle with a grid on a 40-pixel pitch, starting 20 in, e.g. a
					// 100 by 60 rectangle gives coins at x 20 and 60 on y 20, two in all.
					for(float x = r.x + 20; x < r.x + r.width; x += 40) {
						for(float y = r.y + 20; y < r.y + r.height; y += 40) {
							place(new Coin(this), tmp.set(x, y));
							totalCoins++;
						}
					}
				} else if(name.equals("fruit")) {
					place(new Fruit(this, false), tmp);
				} else if(name.startsWith("enemy") || name.equals("kungfu")) {
					// With SuperSingh.noEnemies set, enemy objects are skipped, and their coins
					// are not added to totalCoins.
					if(SuperSingh.noEnemies) continue;
					// Any enemy name other than enemy1 or enemy2, as well as kungfu, becomes an
					// EnemyKungfu.
					Enemy enemy = name.equals("enemy1") ? new Enemy1(this) : name.equals("enemy2") ? new Enemy2(this) : new EnemyKungfu(this);
					enemy.setNumCoins(num);
					totalCoins += num;
					if(obj.getProperties().containsKey("jewel")) {
						enemy.setJewel(obj.getProperties().get("jewel", Integer.class));
					}
					enemies.add(enemy);
					place(enemy, tmp);
				} else if(name.equals("water")) {
					waters.add(area(r, "water"));
				} else if(name.equals("fire")) {
					fires.add(area(r, "fire"));
				} else if(name.equals("tunnel")) {
					Tunnel tunnel = new Tunnel();
					place(tunnel, tmp);
					// Two tunnels with the same number are linked both ways; a tunnel whose number
					// no other shares stays unpaired.
					for(Tunnel other : tunnels) {
						if(other.num == num) other.pair(tunnel);
					}
					tunnel.num = num;
					tunnels.add(tunnel);
				} else if(name.equals("helper")) {
					Helper helper = new Helper();
					place(helper, tmp);
					helper.conversation = setupConversation(helper, num);
					helpers.add(helper);
				} else if(name.equals("sign")) {
					Sign s = new Sign();
					place(s, tmp);
					setupSign(s, num);
					signs.add(s);
				} else if(name.equals("door") || name.equals("exit")) {
					// Only one door or exit is kept, a later one replacing an earlier one. Its
					// name picks the message sent when the hero reaches it.
					door = area(r, name);
					door.setName(name);
				}
			}
		}
		map.dispose();
		// The map must hold a hero object; this brings him above the entities added after him.
		hero.toFront();
		// Enemies get the hero only now, since the map order may put them before him.
		for(Enemy enemy : enemies) enemy.setHero(hero);
	}

	/**
	 * Scratch vector shared by build, place, area, throwFruit, removeEnemy and isLOS; each use
	 * reads it right after setting it.
	 */
	private final Vector2 tmp = new Vector2();

	private void place(Entity entity, Vector2 pos) {
		entity.setPosition(pos.x, pos.y);
		world.addActor(entity);
	}

	/** A still area of the map, shown as its own region stretched over it. */
	private Entity area(Rectangle r, String region) {
		Entity e = new Entity();
		e.noGravity = true;
		e.setSize(r.width, r.height);
		Image img = new Image(SuperSingh.atlas.findRegion(region));
		img.setSize(r.width, r.height);
		e.setImage(img);
		place(e, r.getCenter(tmp));
		return e;
	}

	private ImageButton addButton(String name, float x, float y) {
		ImageButton b = button(name);
		b.setPosition(x, y);
		b.addListener(onButton);
		addOverlayChild(b);
		return b;
	}

	/** A button from the atlas region of that name, darker while pressed. */
	public static ImageButton button(String name) {
		TextureRegionDrawable up = new TextureRegionDrawable(SuperSingh.atlas.findRegion(name));
		ImageButton b = new ImageButton(up, up.tint(Color.GRAY));
		b.setName(name);
		return b;
	}

	@Override
	protected void update(float delta) {
		if(state != PLAY) return;
		// A long frame is stepped as at most 1/30 s, e.g. a 0.1 s stall moves entities as if about
		// 0.033 s had passed.
		delta = Math.min(delta, 1 / 30f);
		hero.moveLeft = left.isPressed();
		hero.moveRight = right.isPressed();
		world.step(delta);

		for(Enemy enemy : enemies) {
			if(enemy.hasDie) continue;
			if(overlapsAny(enemy, waters)) enemy.setInWater();
			if(overlapsAny(enemy, fires)) enemy.burn();
			for(Tunnel tunnel : tunnels) {
				// An enemy on the ground enters a free, paired tunnel; setBusy then blocks that
				// end for 3 s.
				if(!tunnel.isBusy() && !enemy.isInAir() && enemy.overlaps(tunnel)) {
					tunnel.setBusy();
					enemy.startTunnelling(tunnel);
				}
			}
			if(!hero.hasDie && enemy.overlaps(hero)) {
				// A stomp needs the hero to be falling with his bottom above the enemy's y, and
				// the enemy must not be mid-attack; the hero then bounces up at 400.
				if(!enemy.isAttacking() && hero.isFalling() && hero.getBottom() > enemy.getY()) {
					enemy.attackedByHero();
					hero.setVY(400);
				} else if(!hero.immune) {
					enemy.attackHero();
					hero.hurt(enemy.getDamage());
				}
			}
		}

		boolean inWater = overlapsAny(hero, waters);
		if(inWater != heroInWater) {
			heroInWater = inWater;
			if(inWater) {
				call(12);
			} else {
				call(13);
				call(14);
			}
		}
		// Fire, or falling until his top is below 0, kills the hero outright.
		if(overlapsAny(hero, fires) || hero.getTop() < 0) hero.die();

		for(Helper helper : helpers) {
			// A helper that is not done and is within 100 pixels on both axes starts a talk. The
			// return skips the rest of this frame, including the end checks.
			if(!helper.done && helper.isVisible() && Math.abs(helper.getX() - hero.getX()) < 100 && Math.abs(helper.getY() - hero.getY()) < 100) {
				startTalk(helper);
				return;
			}
		}
		// Cleared every frame, so the text shows only while the hero touches a sign; when several
		// overlap, the last in the list wins.
		sign.setText("");
		for(Sign s : signs) {
			if(s.isVisible() && s.content != null && s.overlaps(hero)) {
				sign.setText(s.title == null ? s.content : s.title + ": " + s.content);
			}
		}
		if(door != null && door.overlaps(hero)) {
			String name = door.getName();
			// Cleared first, so the message goes out once even if the hero stays on it.
			door = null;
			call(name.equals("exit") ? 1001 : 2);
		}

		// Death is tested before completion, so dying on the frame the goal is met still counts as
		// a failure.
		if(hero.hasDie) {
			state = ENDED;
			call(5);
			showPanel("Failed", "retry", "levels");
		} else if(coinsTaken >= numCoinsToFinish) {
			complete();
		}

		// Centres the hero but keeps the view inside the map, e.g. with a map 3200 wide, a screen
		// 800 wide and the hero at x 100, clamp(-300, 0, 2400) gives 0.
		float camX = MathUtils.clamp(hero.getX() - getWidth() / 2, 0, Math.max(0, mapWidth - getWidth()));
		float camY = MathUtils.clamp(hero.getY() - getHeight() / 2, 0, Math.max(0, mapHeight - getHeight()));
		world.setPosition(-camX, -camY);
		hud.setText("Coins: " + coinsTaken + " of " + numCoinsToFinish + "   Fruit: " + hero.numFruits + "   Health: " + (int) hero.health);
	}

	private boolean overlapsAny(Entity e, Array<Entity> areas) {
		for(Entity area : areas) {
			if(e.overlaps(area)) return true;
		}
		return false;
	}

	private void complete() {
		state = ENDED;
		// Capped at 100 and saved only if better, e.g. 45 taken of 60 total saves 75.
		SuperSingh.data.setCoinPerc(levelId, Math.min(100, coinsTaken * 100 / totalCoins));
		SuperSingh.data.addJewels(jewels);
		call(3);
		showPanel("Level completed!", "retry", "levels");
	}

	/**
	 * Builds a 600 by 300 panel with the background as child 0, the wrapping text as child 1, then
	 * the named buttons.
	 */
	private void showPanel(String text, String... buttons) {
		panel = new Group();
		Image img = new Image(SuperSingh.atlas.findRegion("panel"));
		img.setSize(600, 300);
		panel.setSize(600, 300);
		panel.addActor(img);
		Label label = new Label(text, new LabelStyle(SuperSingh.font36, null));
		label.setWrap(true);
		label.setWidth(560);
		label.setPosition(20, 200);
		panel.addActor(label);
		for(int i = 0; i < buttons.length; i++) {
			ImageButton b = button(buttons[i]);
			// The buttons share 580 pixels evenly, e.g. two buttons sit at x 20 and 310.
			b.setPosition(20 + i * (580 / buttons.length), 30);
			b.addListener(onButton);
			panel.addActor(b);
		}
		centerActorXY(panel);
		addOverlayChild(panel);
	}

	private void pauseGame() {
		if(state != PLAY) return;
		state = PAUSED;
		showPanel("Paused", "resume", "levels");
		call(6);
		call(8);
	}

	private void resumeGame() {
		// panel holds the last panel built, which is expected to be the pause panel here.
		panel.remove();
		state = PLAY;
		call(7);
		call(9);
	}

	private void retry() {
		call(4);
		panel.remove();
		// The old world and its actors are dropped, and build makes a fresh world with reset
		// counters and a new Hero.
		world.remove();
		build();
		call(9);
	}

	private void startTalk(Helper helper) {
		state = TALKING;
		talker = helper;
		talkIndex = -1;
		call(10);
		showPanel("", "talk");
		talk();
	}

	/** Shows the next line, or ends the talk after the last one. */
	private void talk() {
		talkIndex++;
		if(talkIndex < talker.conversation.size) {
			// The line goes into child 1 of the talk panel, the label that showPanel adds second.
			Helper.Conversation line = talker.conversation.get(talkIndex);
			((Label) panel.getChildren().get(1)).setText((line.heroSpeaks ? "You: " : "Helper: ") + line.text);
		} else {
			// done stops update from starting this talk again.
			talker.done = true;
			panel.remove();
			state = PLAY;
			call(11);
			conversationEnded(talker);
		}
	}

	private void throwFruit() {
		// Needs at least one fruit. The throw leaves the hero's centre at 500 sideways in the
		// facing direction and 250 up.
		if(hero.numFruits <= 0 || hero.hasDie) return;
		hero.numFruits--;
		Fruit fruit = new Fruit(this, true);
		fruit.setV(hero.facingRight ? 500 : -500, 250);
		place(fruit, tmp.set(hero.getX(), hero.getY()));
	}

	void takeCoin(Coin coin) {
		coin.remove();
		coinsTaken++;
		SuperSingh.media.playSound("coin");
	}

	/** A dead enemy leaves: its coins pop out and its jewel is taken. */
	public void removeEnemy(Enemy enemy) {
		// The enemy leaves the list, so update no longer tests it.
		enemies.removeValue(enemy, true);
		enemy.remove();
		for(Coin coin : enemy.getCoins()) {
			// Its carried coins drop with gravity from where it died, with a random sideways speed
			// from -150 to 150 and 450 up.
			coin.noGravity = false;
			coin.setV(MathUtils.random(-150, 150), 450);
			place(coin, tmp.set(enemy.getX(), enemy.getY()));
		}
		// Any jewel type above 0 adds one to the run's count.
		if(enemy.getJewelType() > 0) {
			jewels++;
			SuperSingh.media.playSound("get_jewel");
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if(state == PLAY) {
				pauseGame();
			} else if(state == PAUSED) {
				resumeGame();
			}
			// Back and escape are consumed in every state, though they act only in PLAY and
			// PAUSED.
			return true;
		}
		return super.keyDown(keycode);
	}

	/** True where no land is. */
	public boolean isHole(Vector2 pos) {
		for(Entity land : world.getLands()) {
			// Edges count as land, so a point exactly on a land border is not a hole.
			if(pos.x >= land.getLeft() && pos.x <= land.getRight() && pos.y >= land.getBottom() && pos.y <= land.getTop()) return false;
		}
		return true;
	}

	/** How far down from pos the land is, by steps, or max where there is none that near. */
	public float getDistanceToLand(Vector2 pos, int step, int max) {
		Vector2 p = new Vector2(pos);
		// Samples d at 0, step, 2 steps and so on below max, e.g. step 5 and max 20 tests 0, 5, 10
		// and 15, and returns 20 when all are holes.
		for(int d = 0; d < max; d += step) {
			p.y = pos.y - d;
			if(!isHole(p)) return d;
		}
		return max;
	}

	/** Line of sight: no land between the two centres, tested every step pixels. */
	public boolean isLOS(Entity from, Entity to, int step) {
		Vector2 p = new Vector2();
		float dist = Vector2.dst(from.getX(), from.getY(), to.getX(), to.getY());
		// Samples run from the start centre toward the end but exclude the end point, e.g. centres
		// 100 apart with step 10 test 10 points.
		for(float d = 0; d < dist; d += step) {
			p.set(from.getX(), from.getY()).lerp(tmp.set(to.getX(), to.getY()), d / dist);
			if(!isHole(p)) return false;
		}
		return true;
	}

	public SubLevel getSubLevel() {
		SubLevel subLevel = new SubLevel();
		// levelId is copied after construction, since SubLevel's init does not set it.
		subLevel.levelId = levelId;
		return subLevel;
	}

	/** Coins taken, fruit and health, handed between a level and its sub-level. */
	public float[] getData() {
		// Packed as floats; setData truncates the coins and fruit back to int.
		return new float[]{coinsTaken, hero.numFruits, hero.health};
	}

	public void setData(float[] data) {
		coinsTaken = (int) data[0];
		hero.numFruits = (int) data[1];
		hero.health = data[2];
	}

	public int getLevelId() {
		return levelId;
	}
}
