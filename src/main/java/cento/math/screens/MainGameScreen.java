/*
 * Runs one level of a grid puzzle. A numbered pointer moves by swipes or arrow keys across an 11
 * by 15 grid of tiles read from a CSV level file, and each tile lets it pass, blocks it, changes
 * its number, toggles coloured blocks or, as the goal, ends the level. show rebuilds the whole
 * stage on every run: inizializzaLabirinto parses the file and sets the start value and position,
 * then disegnaLabirinto places the tiles and aggiornaPuntatore moves the pointer onto its start
 * cell. gestisciSwipe holds the game rules and shares labirinto, posX/posY, valorePuntatore, passi
 * and fine with those methods. All animation runs on the inherited tween manager that render
 * advances each frame, and chained callbacks drive the end sequence: tiles shrink, a 3-2-1
 * countdown plays, the rocket lifts off and a result panel awards one to three stars from the step
 * count. init must run before show, with numLivello set beforehand, since init leaves it
 * unchanged.
 */
package cento.math.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import cento.math.MainApp;
import cento.math.common.ActorAccessor;
import cento.math.common.Common;
import cento.math.common.CoolDown;
import cento.math.common.FontManager;
import cento.math.common.ParticleEffectActor;
import cento.math.common.SimpleDirectionGestureDetector;
import cento.math.common.SuoniSingleton;
import cento.math.components.Blocco;
import cento.math.components.Gate;
import cento.math.components.Intervallo;
import cento.math.components.Muro;
import cento.math.components.Operazione;
import cento.math.components.Switch;
import cento.math.components.Tessera;
import cento.math.components.Traguardo;
import cento.math.components.Vuoto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.StringTokenizer;

/**
 * One shared instance serves every level: the restart and next-level buttons reuse it by setting
 * numLivello, calling init and switching to it again.
 */
public class MainGameScreen extends GameScreen {
	
	/**
	 * Trail effect from fireball4.p; render moves it to the pointer's centre every frame, and its
	 * actor is removed once the goal animation ends.
	 */
	public ParticleEffect particleEffect;
	/**
	 * Exhaust effect beneath the rocket, kept hidden until the launch that follows the countdown.
	 */
	public ParticleEffect particleEffect1;
	ParticleEffectActor particleEffectActor;
	OrthographicCamera camera;
	/**
	 * Holds the instance handed out by getInstance; null until the first call.
	 */
	private static MainGameScreen istanza;
	ParticleEffectActor particleEffectActor1;

	Table pannello1;
	/**
	 * Keeps the previous stage alive only while show builds its replacement; it is then disposed
	 * and cleared.
	 */
	Stage oldStage;
	/**
	 * Number carried by the pointer: set by the P cell during parsing, changed by Operazione tiles
	 * and tested by Gate and Intervallo tiles, always with integer arithmetic.
	 */
	int valorePuntatore = 0;
	/**
	 * Pixel position of grid cell (0,0); cell (i, j) is drawn at (posInizialeX + delta * i,
	 * posInizialeY + delta * j), so cell (3, 2) lands at (140, 210).
	 */
	float posInizialeX = 20, posInizialeY = 130;
	/**
	 * Grid coordinates of the pointer: posX is the column 0..10, posY the row 0..14 counted from
	 * the bottom.
	 */
	int posX = 0, posY = 0;
	Group puntatore;
	Label puntatoreLabel;
	/**
	 * Indexed [column][row]. Cells the parser leaves null are neither drawn nor entered, and
	 * inizializzaLabirinto allocates a new array for each level.
	 */
	Tessera[][] labirinto = new Tessera[11][15];
	/**
	 * Hint finger, created only on levels 1 and 2 and hidden when the goal is reached.
	 */
	Image dito;
	/**
	 * Picks the CSV file, appears in the MISSION label, and numLivello - 1 indexes the saved star
	 * list; init does not reset it.
	 */
	public int numLivello = 1;
	/**
	 * Set when the goal is reached; gestisciSwipe ignores every move while it is true, and init
	 * clears it.
	 */
	boolean fine = false;
	/**
	 * passi grows by one each time a pointer tween from aggiornaPuntatore finishes. That includes
	 * the initial placement in show and operations that leave the pointer in place. minPassi and
	 * maxPassi come from the level file's first line and set the star thresholds.
	 */
	int passi = 0, minPassi, maxPassi, numStelle;
	
	Group gruppoRazzo;
	/**
	 * Length in seconds of each of the three steps (fade, slide, grow) that bring a result star
	 * into place.
	 */
	float durataAnim = 0.2f;
	
	/**
	 * Directions passed to gestisciSwipe: ALTO adds one to the row, BASSO subtracts one, and
	 * SINISTRA and DESTRA change the column.
	 */
	final static int ALTO = 0;
	final static int BASSO = 1;
	final static int SINISTRA = 2;
	final static int DESTRA = 3;
	Image menu, next, reload, reload1, base;
	Image background, stelleBackground1, stelleBackground2, nuvola1;
	Image luna, nuvola, razzo;
	Image home, stelle, stelle1;
	Image[] stars;
	
	/**
	 * Size of one grid cell in pixels, used both for drawing and for moving the pointer; inside
	 * render the parameter of the same name hides it.
	 */
	private static final float delta = 40;
	/**
	 * Final positions of the three result stars; each star starts 100 pixels left of and below its
	 * slot at half scale, then slides in.
	 */
	float[] xStars = {35, 35 + 150, 35 + 150 * 2};
	float[] yStars = {421, 421, 421 };
	Label livelloLabel;
	
	/**
	 * Creates the instance lazily on the first call and returns that same one afterwards.
	 */
	public static MainGameScreen getInstance() {
		if(istanza == null) {
			istanza = new MainGameScreen();
		}
		return istanza;
	}

	/**
	 * init runs here so the first show starts from reset state.
	 */
	public MainGameScreen() {
		init();
    }

	@Override
	public void init() {
		// Resets the per-level game state only; the tiles are rebuilt by show, and numLivello is
		// left as the caller set it.
		super.init();
		valorePuntatore = 0;
		posInizialeX = 20; 
		posInizialeY = 130;
		posX = 0;
		posY = 0;
		fine = false;
		passi = 0;
	}

	@Override
	public void show() {
		
		MainApp.track("Livello" + numLivello);
		
		// A 480x800 orthographic camera matches the fixed stage size; it is attached to the stage
		// at the very end of show.
		camera = new OrthographicCamera();
        camera.setToOrtho(false, 480, 800);
		
		// show runs again on every restart, so the old stage is kept until the new one exists and
		// is then disposed together with its actors.
		if(stage != null) {
			oldStage = stage;
		}
		
		stage = new Stage(480, 800, false);

		if(oldStage != null) { 
			oldStage.dispose(); 
			oldStage = null;
		}
		// The stage must be the current input processor at this point, because the multiplexer
		// built further down takes it from Gdx.input as its first processor.
		Gdx.input.setInputProcessor(stage);
		
		pannello1 = new Table();
		stage.addActor(pannello1);
		pannello1.setFillParent(true);
		pannello1.setColor(Color.CYAN);
		
		//background	
		background = new Image(MainApp.istanza.assets.get("data/bg4.jpg", Texture.class));
		background.setPosition(0,800 - background.getHeight());
		pannello1.addActor(background);
		
		stelleBackground1 = new Image(MainApp.istanza.assets.get("data/stelleBackground1.png", Texture.class));
		stelleBackground1.setPosition(0, 800 - stelleBackground1.getHeight());
		Common.centraOrigine(stelleBackground1);
		pannello1.addActor(stelleBackground1);
		// The star layer blinks forever: opacity starts at 1, fades to 0 over 5 seconds, and the
		// yoyo repeat plays it back.
		Timeline.createSequence().beginSequence()
			.push(Tween.set(stelleBackground1, ActorAccessor.OPACITA).target(1).ease(Linear.INOUT))
			.push(Tween.to(stelleBackground1, ActorAccessor.OPACITA, 5).target(0).ease(Linear.INOUT))
		.end().repeatYoyo(-1, 0).start(manager);
		
		stelleBackground2 = new Image(MainApp.istanza.assets.get("data/stelleBackground2.png", Texture.class));
		// The second star layer uses the same yoyo fade but over 7 seconds, so the two layers
		// drift out of phase.
		stelleBackground2.setPosition(0, 800 - stelleBackground1.getHeight());
		Common.centraOrigine(stelleBackground2);
		pannello1.addActor(stelleBackground2);
		Timeline.createSequence().beginSequence()
			.push(Tween.set(stelleBackground2, ActorAccessor.OPACITA).target(1).ease(Linear.INOUT))
			.push(Tween.to(stelleBackground2, ActorAccessor.OPACITA, 7).target(0).ease(Linear.INOUT))
		.end().repeatYoyo(-1, 0).start(manager);
		
		nuvola1 = new Image(MainApp.istanza.assets.get("data/nuvola1.png", Texture.class));
		nuvola1.setPosition(-500, 450);
		Common.centraOrigine(nuvola1);
		pannello1.addActor(nuvola1);
		// The clouds slide from x = -500 to x = 500 over 50 and 80 seconds, jumping back to the
		// start on each repeat.
		Timeline.createSequence().beginSequence()
			.push(Tween.set(nuvola1, ActorAccessor.POSIZIONE).target(-500, nuvola1.getY()).ease(Linear.INOUT))
			.push(Tween.to(nuvola1, ActorAccessor.POSIZIONE, 50).target(500, nuvola1.getY()).ease(Linear.INOUT))
		.end().repeat(-1, 0).start(manager);
		
		luna = new Image(MainApp.istanza.assets.get("data/luna.png", Texture.class));
		luna.setPosition(132, 458);
		Common.centraOrigine(luna);
		pannello1.addActor(luna);
		// The moon turns a full 360 degrees every 100 seconds, without end.
		Timeline.createSequence().beginSequence()
			.push(Tween.to(luna, ActorAccessor.ROTAZIONE, 100).target(360).ease(Linear.INOUT))
		.end().repeat(-1, 0).start(manager);
		
		nuvola = new Image(MainApp.istanza.assets.get("data/nuvola.png", Texture.class));
		nuvola.setPosition(-500, 550);
		Common.centraOrigine(nuvola);
		pannello1.addActor(nuvola);
		Timeline.createSequence().beginSequence()
			.push(Tween.set(nuvola, ActorAccessor.POSIZIONE).target(-500, nuvola.getY()).ease(Linear.INOUT))
			.push(Tween.to(nuvola, ActorAccessor.POSIZIONE, 80).target(500, nuvola.getY()).ease(Linear.INOUT))
		.end().repeat(-1, 0).start(manager);
		
		// The exhaust actor and the rocket image share this group, so tweening the group at launch
		// moves both together.
		gruppoRazzo = new Group();
		razzo = new Image(MainApp.istanza.assets.get("data/razzo.png", Texture.class));
		Common.centraOrigine(razzo);
		// The previous exhaust effect goes to Common.dispose before a new one is loaded, because
		// show runs again on each restart.
		Common.dispose(particleEffect1);
		particleEffect1 = new ParticleEffect();
        particleEffect1.load(Gdx.files.internal("data/particle/fireballs3.p"), Gdx.files.internal("data/particle"));
        particleEffectActor1 = new ParticleEffectActor();
		particleEffectActor1.setEffect(particleEffect1);
		pannello1.addActor(particleEffectActor1);
		particleEffectActor1.setTouchable(Touchable.disabled);
		particleEffect1.setPosition(razzo.getWidth()/2, 30);
		particleEffectActor1.setVisible(false);
		// Adding the actor to gruppoRazzo takes it out of pannello1, so it rides with the rocket.
		gruppoRazzo.addActor(particleEffectActor1);
		gruppoRazzo.addActor(razzo);
		gruppoRazzo.setPosition(0, 90);
		pannello1.addActor(gruppoRazzo);
		
		// Parsing must come first: it builds labirinto and sets valorePuntatore, posX and posY,
		// which the drawing, the label text and aggiornaPuntatore all read.
		inizializzaLabirinto();
		disegnaLabirinto();
		
		Common.dispose(particleEffect);
		particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("data/particle/fireball4.p"), Gdx.files.internal("data/particle"));
        particleEffectActor = new ParticleEffectActor();
		particleEffectActor.setEffect(particleEffect);
		// The trail actor is added after the tiles, so it draws above them.
		pannello1.addActor(particleEffectActor);
		particleEffectActor.setTouchable(Touchable.disabled);
		
		puntatore = new Group();
		Image puntatoreImage = new Image(MainApp.istanza.assets.get("data/puntatore2.png", Texture.class));
		puntatore.addActor(puntatoreImage);
		
		// The label starts with the value the P cell has just set.
		puntatoreLabel = new Label("" + valorePuntatore, new LabelStyle(FontManager.getInstance().getU(), Color.WHITE));
		puntatoreLabel.setZIndex(100);
		puntatoreLabel.setPosition(14, 8);
		puntatore.addActor(puntatoreLabel);
		
		// Origin 20,20 is half a cell, so the wobble and squash tweens turn and scale the pointer
		// around its centre.
		puntatore.setOrigin(20, 20);
		// This first call moves the pointer from the group's default position to its start cell
		// and, when that tween ends, counts one step.
		aggiornaPuntatore();
		pannello1.addActor(puntatore);
		
		livelloLabel = new Label("MISSION: " + numLivello, new LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
		livelloLabel.setZIndex(100);
		livelloLabel.setPosition(88, 728);
		pannello1.addActor(livelloLabel);
		
		// The stage receives events first, then the swipe detector, then the back-key handler.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());
		
		// Each swipe direction becomes one call to gestisciSwipe.
		inputMultiplexer.addProcessor(new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListener() {
            @Override
            public void onUp() {
            	gestisciSwipe(MainGameScreen.ALTO);
            }
            @Override
            public void onRight() {
            	gestisciSwipe(MainGameScreen.DESTRA);
            }
            @Override
            public void onLeft() {
            	gestisciSwipe(MainGameScreen.SINISTRA);
            }
            @Override
            public void onDown() {
        		gestisciSwipe(MainGameScreen.BASSO);
            }
        }));
		
		// Reacts only to the BACK key being released, by returning to the menu; every method
		// returns false, so no event is consumed here.
		inputMultiplexer.addProcessor(new InputProcessor() {
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}
			@Override
			public boolean scrolled(int amount) {
				return false;
			}
			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}
			@Override
			public boolean keyUp(int keycode) {
				if(keycode == Keys.BACK) {
			    	MenuScreen screen = MenuScreen.getInstance();
					MainApp.istanza.setScreen(screen);
			    }
				return false;
			}
			@Override
			public boolean keyTyped(char character) {
				return false;
			}
			@Override
			public boolean keyDown(int keycode) {
				return false;
			}
		});
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		reload = new Image(MainApp.istanza.assets.get("data/reload1.png", Texture.class));
		Common.centraOrigine(reload);
		reload.setPosition(199, 80);
		pannello1.addActor(reload);
		
		// Restart button: after a click sound and a 0.4-second squeeze, init and show rebuild the
		// same level from its file.
		reload.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y ) {
            	SuoniSingleton.getInstance().playClick1();
            	Timeline.createSequence().beginSequence()
                	.push(Tween.to(reload, ActorAccessor.SCALA, 0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
                	.push(Tween.to(reload, ActorAccessor.SCALA, 0.2f).target(1, 1).ease(Linear.INOUT))
                .end().setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                    	init();
                		show();
                    }
                    
                }).start(manager);
             }
        });
		
		// Levels 1 and 2 get a looping hint finger. On level 1 it moves at x 290 between y 472 and
		// 200; on level 2 it moves at y 350 between x 63 and 300. Each pass is followed by a
		// 1-second rest.
		if(numLivello == 1) {
			dito = new Image(MainApp.istanza.assets.get("data/dito.png", Texture.class));
			Common.centraOrigine(dito);
			pannello1.addActor(dito);
			dito.setZIndex(200);
			Timeline.createSequence().beginSequence()
				.push(Tween.set(dito, ActorAccessor.POSIZIONE).target(290, 472).ease(Linear.INOUT))
				.push(Tween.to(dito, ActorAccessor.POSIZIONE, 0.5f).waypoint(290, 200).target(290, 472).ease(Linear.INOUT))
				.pushPause(1)
			.end().repeat(-1, 0).start(manager);
		} else if (numLivello == 2) {
			dito = new Image(MainApp.istanza.assets.get("data/dito.png", Texture.class));
			Common.centraOrigine(dito);
			pannello1.addActor(dito);
			dito.setZIndex(200);
			Timeline.createSequence().beginSequence()
				.push(Tween.set(dito, ActorAccessor.POSIZIONE).target(63,350).ease(Linear.INOUT))
				.push(Tween.to(dito, ActorAccessor.POSIZIONE, 0.5f).waypoint(300,350).target(63,350).ease(Linear.INOUT))
				.pushPause(1)
			.end().repeat(-1, 0).start(manager);
		} 
		
		SuoniSingleton.getInstance().playWarp();
		
		// The NEW MISSION banner grows from 0.3 to 2.5 scale while fading to 0 over 2 seconds; it
		// then stays in the stage, fully transparent.
		Label missionLabel = new Label("NEW MISSION", new LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
		missionLabel.setZIndex(100);
		missionLabel.setPosition(66, 405);
		pannello1.addActor(missionLabel);
		Common.centraOrigine(missionLabel);
		missionLabel.setAlignment(Align.center);
		
		Timeline.createSequence().beginParallel()
		.push(Tween.set(missionLabel, ActorAccessor.SCALA).target(0.3f,0.3f).ease(Linear.INOUT))
		.push(Tween.to(missionLabel, ActorAccessor.SCALA, 2).target(2.5f,2.5f).ease(Linear.INOUT))
		.push(Tween.to(missionLabel, ActorAccessor.OPACITA, 2).target(0).ease(Linear.INOUT))
		.end().start(manager);
		
		stage.setCamera(camera);
		
	}
	
	/**
	 * Applies one move attempt: it finds the neighbouring cell in the given direction and lets
	 * that cell's tile type decide whether the pointer enters, bounces back or changes its number.
	 */
	private void gestisciSwipe(int direzione) {
		// After the goal is reached, every move is ignored.
		if(!fine) {
			// Works on copies, so the pointer's real position changes only in the branches that
			// allow entering.
			int posX2 = posX;
			int posY2 = posY;
			
			switch (direzione) {
			case ALTO: posY2++; break;
			case BASSO: posY2--; break;
			case SINISTRA: posX2--; break;
			case DESTRA: posX2++; break;
			default:
				break;
			}
			
			// Empty cells always accept the pointer. A null target matches none of the instanceof
			// checks, so that move does nothing.
			if(labirinto[posX2][posY2] instanceof Vuoto) {
				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			} else if(labirinto[posX2][posY2] instanceof Muro) {
				
				// Walls never let the pointer in: the wall wobbles to -15 and +15 degrees over 0.4
				// seconds, and the pointer squashes toward 1.3 by 0.7 and back to 1.
				Muro m = (Muro)labirinto[posX2][posY2];
				SuoniSingleton.getInstance().playBoing();
				
				Common.centraOrigine(m.rappresentazione);
				Timeline.createSequence().beginSequence()
					.push(Tween.to(m.rappresentazione, ActorAccessor.ROTAZIONE, 0.1f).target(-15).ease(Circ.INOUT))
					.push(Tween.to(m.rappresentazione, ActorAccessor.ROTAZIONE, 0.1f).target(0).ease(Circ.INOUT))
					.push(Tween.to(m.rappresentazione, ActorAccessor.ROTAZIONE, 0.1f).target(15).ease(Circ.INOUT))
					.push(Tween.to(m.rappresentazione, ActorAccessor.ROTAZIONE, 0.1f).target(0).ease(Circ.INOUT))
				.end().setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
					}
				}).start(manager);
				
				Timeline.createSequence().beginSequence()
					.push(Tween.to(puntatore, ActorAccessor.SCALA, 0.5f).waypoint(1.3f, 0.7f).target(1f, 1f).ease(Cubic.OUT))
				.end().start(manager);
				
			} else if (labirinto[posX2][posY2] instanceof Operazione) {
				// Operation tiles change the pointer's number; fade tells whether the tile is used
				// up.
				String tipoOperazione = ((Operazione)labirinto[posX2][posY2]).tipoOperazione;
				boolean fade = ((Operazione)labirinto[posX2][posY2]).fade;
				
				Timeline.createSequence().beginParallel()
				.beginSequence()
					.push(Tween.to(puntatore, ActorAccessor.ROTAZIONE, 0.1f).target(-15).ease(Circ.INOUT))
					.push(Tween.to(puntatore, ActorAccessor.ROTAZIONE, 0.1f).target(0).ease(Circ.INOUT))
					.push(Tween.to(puntatore, ActorAccessor.ROTAZIONE, 0.1f).target(15).ease(Circ.INOUT))
					.push(Tween.to(puntatore, ActorAccessor.ROTAZIONE, 0.1f).target(0).ease(Circ.INOUT))
				.end()
				.beginSequence()
					.push(Tween.to(puntatore, ActorAccessor.SCALA, 0.2f).target(1.25f, 1.5f).ease(Linear.INOUT))
					.push(Tween.to(puntatore, ActorAccessor.SCALA, 0.2f).target(1f, 1f).ease(Linear.INOUT))
				.end()
				.end().setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
					}
				}).start(manager);
				
				// Integer arithmetic: with value 7, "+3" gives 10, "*3" gives 21, "/2" gives 3
				// (truncated toward zero) and "%2" gives 1. An operand of 0 with / or % throws
				// ArithmeticException, and an unknown operator leaves the value unchanged.
				if(tipoOperazione.equals("+")) {
					valorePuntatore = valorePuntatore + ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
				} else if (tipoOperazione.equals("-")) {
					valorePuntatore = valorePuntatore - ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
				} else if (tipoOperazione.equals("*")) {
					valorePuntatore = valorePuntatore * ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
				} else if (tipoOperazione.equals("/")) {
					valorePuntatore = valorePuntatore / ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
				} else if(tipoOperazione.equals("%")) {
					valorePuntatore = valorePuntatore % ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
				}
				// A fading tile is replaced by a fresh Vuoto at the same spot, drawn at z-index
				// 10, and the pointer steps onto it. A lasting tile keeps the pointer where it
				// was, so the same swipe applies the tile again.
				if(fade) {
					labirinto[posX2][posY2].rappresentazione.remove();
					labirinto[posX2][posY2] = new Vuoto();
					labirinto[posX2][posY2].rappresentazione.setPosition(posInizialeX + delta * posX2, posInizialeY + delta * posY2);
					pannello1.addActor(labirinto[posX2][posY2].rappresentazione);
					labirinto[posX2][posY2].rappresentazione.setZIndex(10);
					posX = posX2;
					posY = posY2;
				}
				SuoniSingleton.getInstance().playBeep();
				// Called even when the pointer stays in place, so the label shows the new number
				// and one more step is counted.
				aggiornaPuntatore();
			} else if (labirinto[posX2][posY2] instanceof Switch) {
				SuoniSingleton.getInstance().playChiave();
				// The switch passes its colour to inverti on every Blocco in the grid, whatever
				// that block's own colour is.
				int colore = ((Switch) labirinto[posX2][posY2]).colore;
				boolean scompare = ((Switch) labirinto[posX2][posY2]).scompare;
				for(int i = 0; i < labirinto.length; i++) {
					for(int j = 0; j < labirinto[i].length; j++) {
						if(labirinto[i][j] instanceof Blocco) {
							((Blocco)labirinto[i][j]).inverti(colore);
						}
					}
				}
				// A disappearing switch becomes an empty cell and the pointer moves onto it;
				// otherwise the pointer stays beside the switch.
				if(scompare) {
					labirinto[posX2][posY2].rappresentazione.remove();
					labirinto[posX2][posY2] = new Vuoto();
					labirinto[posX2][posY2].rappresentazione.setPosition(posInizialeX + delta * posX2, posInizialeY + delta * posY2);
					pannello1.addActor(labirinto[posX2][posY2].rappresentazione);
					labirinto[posX2][posY2].rappresentazione.setZIndex(10);
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				}
			} else if (labirinto[posX2][posY2] instanceof Blocco) {
				// stato is true for a closed block (any flag but F in the file); only an open
				// block lets the pointer in.
				boolean stato = ((Blocco) labirinto[posX2][posY2]).stato;
				if(stato) {
					SuoniSingleton.getInstance().playOhOh();
					Timeline.createSequence().beginSequence()
					.push(Tween.to(puntatore, ActorAccessor.SCALA, 0.5f).waypoint(1.3f, 0.7f).target(1f, 1f).ease(Cubic.OUT))
					.end().start(manager);
				} else {
					SuoniSingleton.getInstance().playOk();
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				}
			} else if (labirinto[posX2][posY2] instanceof Gate) {
				// Gates compare the current number with their value: = means equal, > greater, <
				// less and @ different. With value 12, a >10 gate opens, while an =10 gate sends
				// the pointer back with the squash animation.
				String tipoGate = ((Gate) labirinto[posX2][posY2]).tipoOperazione;
				int valore = ((Gate) labirinto[posX2][posY2]).valoreOperazione;
				if(tipoGate.equals("=") && valorePuntatore == valore) {
					SuoniSingleton.getInstance().playOk();
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				} else if (tipoGate.equals(">") && valorePuntatore > valore) {
					SuoniSingleton.getInstance().playOk();
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				} else if (tipoGate.equals("<") && valorePuntatore < valore) {
					SuoniSingleton.getInstance().playOk();
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				} else if (tipoGate.equals("@") && valorePuntatore != valore) {
					SuoniSingleton.getInstance().playOk();
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				} else {
					SuoniSingleton.getInstance().playOhOh();
					Timeline.createSequence().beginSequence()
						.push(Tween.to(puntatore, ActorAccessor.SCALA, 0.5f).waypoint(1.3f, 0.7f).target(1f, 1f).ease(Cubic.OUT))
					.end().start(manager);
				}
			} else if (labirinto[posX2][posY2] instanceof Intervallo) {
				// Interval bounds are exclusive: I3#7 admits 4, 5 and 6 but turns back 3 and 7.
				int min = ((Intervallo) labirinto[posX2][posY2]).min;
				int max = ((Intervallo) labirinto[posX2][posY2]).max;
				if(valorePuntatore > min && valorePuntatore < max) {
					SuoniSingleton.getInstance().playOk();
					posX = posX2;
					posY = posY2;
					aggiornaPuntatore();
				} else {
					SuoniSingleton.getInstance().playOhOh();
					Timeline.createSequence().beginSequence()
					.push(Tween.to(puntatore, ActorAccessor.SCALA, 0.5f).waypoint(1.3f, 0.7f).target(1f, 1f).ease(Cubic.OUT))
					.end().start(manager);
				}
			} else if (labirinto[posX2][posY2] instanceof Traguardo) {
				
				if(dito != null)
					dito.setVisible(false);
				// fine blocks further input before the long end sequence starts.
				fine = true;
				
				posX = posX2;
				posY = posY2;
				
				aggiornaPuntatore();
				// Every drawn tile shrinks to nothing over 0.6 seconds, all at once.
				final Timeline sequenzaScomparsa = Timeline.createSequence().beginParallel();
				for(int i = 0; i < labirinto.length; i++) {
					for(int j = 0; j < labirinto[i].length; j++) {
						if(labirinto[i][j] != null && labirinto[i][j].rappresentazione != null) {
							Common.centraOrigine(labirinto[i][j].rappresentazione);
							sequenzaScomparsa.push(Tween.to(labirinto[i][j].rappresentazione, ActorAccessor.SCALA, 0.6f).target(0,0).ease(Linear.INOUT));
						}
					}
				}
				sequenzaScomparsa.end().start(manager);
				
				SuoniSingleton.getInstance().playFine();
				
				// The pointer swells toward 2x and settles back to 1 while flying to (63, 160)
				// over 2 seconds, then fades out in 0.3 seconds; only after that does the callback
				// start the countdown.
				Timeline.createSequence().beginSequence()
				.beginParallel()
				
					.push(Tween.to(puntatore, ActorAccessor.SCALA, 2).waypoint(2f,2f).target(1f, 1f).ease(Circ.OUT))
					.push(Tween.to(puntatore, ActorAccessor.POSIZIONE, 2).target(63, 160).ease(Circ.OUT))
				
				.end()
				.push(Tween.to(puntatore, ActorAccessor.OPACITA, 0.3f).target(0).ease(Circ.INOUT))
				.end().setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The trail actor is removed so it stops drawing where the vanished
						// pointer was.
						particleEffectActor.remove();
						
						SuoniSingleton.getInstance().playTreDueUno();
						
						// Countdown: the labels 3, 2 and 1 start at 0, 1 and 2 seconds at the same
						// spot, each growing to 4.5 scale and fading out over 2 seconds.
						Label tre = new Label("3", new LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
						tre.setAlignment(Align.center);
						Common.centraOrigine(tre);
						pannello1.addActor(tre);
						tre.setZIndex(200);
						tre.setPosition(209,446);
						Timeline.createSequence().beginParallel()
							.push(Tween.to(tre, ActorAccessor.SCALA, 2).target(4.5f, 4.5f).ease(Linear.INOUT))
							.push(Tween.to(tre, ActorAccessor.OPACITA, 2).target(0).ease(Linear.INOUT))
						.end().start(manager);
						
						Label due = new Label("2", new LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
						due.setAlignment(Align.center);
						Common.centraOrigine(due);
						pannello1.addActor(due);
						due.setZIndex(200);
						due.setPosition(209,446);
						// Starts invisible, so nothing shows during its 1-second wait.
						Common.setOpacity(due, 0);
						Timeline.createSequence().beginSequence()
						.pushPause(1)
						.beginParallel()
							.push(Tween.set(due, ActorAccessor.OPACITA).target(1).ease(Linear.INOUT))
							.push(Tween.to(due, ActorAccessor.SCALA, 2).target(4.5f, 4.5f).ease(Linear.INOUT))
							.push(Tween.to(due, ActorAccessor.OPACITA, 2).target(0).ease(Linear.INOUT))
						.end()
						.end().start(manager);
						
						Label uno = new Label("1", new LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
						uno.setAlignment(Align.center);
						Common.centraOrigine(uno);
						pannello1.addActor(uno);
						uno.setZIndex(200);
						uno.setPosition(209,446);
						Common.setOpacity(uno, 0);
						Timeline.createSequence().beginSequence()
						.pushPause(2)
						.beginParallel()
							.pushPause(2)
							.push(Tween.set(uno, ActorAccessor.OPACITA).target(1).ease(Linear.INOUT))
							.push(Tween.to(uno, ActorAccessor.SCALA, 2).target(4.5f, 4.5f).ease(Linear.INOUT))
							.push(Tween.to(uno, ActorAccessor.OPACITA, 2).target(0).ease(Linear.INOUT))
						.end()
						.end().start(manager);
						
						
						// After a 3-second pause the exhaust appears and the rocket group rises
						// 1000 pixels over 3 seconds; the result panel is built only when that
						// climb ends.
						Timeline.createSequence().beginSequence()
							.pushPause(3)
						.end().setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								particleEffectActor1.setVisible(true);
								SuoniSingleton.getInstance().playPartenza();
								Timeline.createSequence().beginSequence()
									.push(Tween.to(gruppoRazzo, ActorAccessor.POSIZIONE_GRUPPO, 3).target(razzo.getX(), razzo.getY() + 1000f).ease(Circ.INOUT))
								.end().setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										// LIVELLO COMPLETATO
										
										final Table pannello2 = new Table();
										stage.addActor(pannello2);
										
										base = new Image(MainApp.istanza.assets.get("data/pannelloNext.png", Texture.class));
										base.setPosition(0,800 - base.getHeight());
										pannello2.addActor(base);

										stars = new Image[3];
										// Stars from steps: fewer than minPassi gives 3, fewer
										// than maxPassi gives 2, otherwise 1. With minPassi 10,
										// maxPassi 15 and 12 steps, the result is 2.
										numStelle = 1;
										if(passi < minPassi)
											numStelle = 3;
										else if(passi < maxPassi)
											numStelle = 2;
										// Saved stars live at index numLivello - 1. With no entry
										// yet for this level, the result is inserted there.
										// Otherwise it replaces the stored count only when higher:
										// stored 2 and new 3 gives 3, while new 1 leaves 2.
										// setLivelliCompletati runs after either change.
										if (Common.getLivelliCompletati().getNumeroStelle().size() <= numLivello - 1) {
											Common.getLivelliCompletati().getNumeroStelle().add(numLivello - 1, numStelle);
											Common.setLivelliCompletati();
										} else {
											Integer num = Common.getLivelliCompletati().getNumeroStelle().get(numLivello - 1);
											if (num.intValue() < numStelle) {
												Common.getLivelliCompletati().getNumeroStelle().set(numLivello -1, numStelle);
												Common.setLivelliCompletati();
											}
										}
										
										// Only numStelle images are created; the unused slots stay
										// null and are never read, because each later star is
										// started only from the previous star's callback when
										// numStelle is large enough.
										for(int i = 0; i < numStelle; i++) {
											stars[i] = new Image(MainApp.istanza.assets.get("data/star_.png", Texture.class));
											stars[i].setPosition(xStars[i] - 100, yStars[i] - 100);
											stars[i].setScale(0.5f,0.5f);
											stars[i].setZIndex(100);
											Common.centraOrigine(stars[i]);
											pannello2.addActor(stars[i]);
											Common.setOpacity(stars[i], 0);
										}
										
										SuoniSingleton.getInstance().playStella();
										
										// Each star rocks between -2 and 2 degrees forever.
										Timeline.createSequence().beginSequence()
											.push(Tween.to(stars[0], ActorAccessor.ROTAZIONE, 0.75f).target(-2).ease(Linear.INOUT))
											.push(Tween.to(stars[0], ActorAccessor.ROTAZIONE, 0.75f).target(2).ease(Linear.INOUT))
										.end().repeatYoyo(-1, 0).start(manager);
										
										// Star 0 fades in, slides to its slot and grows to full
										// size, one step after another; its callback then starts
										// star 1, whose callback in turn starts star 2.
										Timeline.createSequence().beginSequence()
										.push(Tween.to(stars[0], ActorAccessor.OPACITA, durataAnim).target(1).ease(Linear.INOUT))
										.push(Tween.to(stars[0], ActorAccessor.POSIZIONE, durataAnim).target(xStars[0], yStars[0]).ease(Linear.INOUT))
										.push(Tween.to(stars[0], ActorAccessor.SCALA, durataAnim).target(1,1).ease(Linear.INOUT))
										.end().setCallback(new TweenCallback() {

											@Override
											public void onEvent(int type, BaseTween<?> source) {
												if(numStelle > 1) {
													SuoniSingleton.getInstance().playStella();
													Timeline.createSequence().beginSequence()
														.push(Tween.to(stars[1], ActorAccessor.ROTAZIONE, 0.75f).target(-2).ease(Linear.INOUT))
														.push(Tween.to(stars[1], ActorAccessor.ROTAZIONE, 0.75f).target(2).ease(Linear.INOUT))
													.end().repeatYoyo(-1, 0).start(manager);
													
													Timeline.createSequence().beginSequence()
													.push(Tween.to(stars[1], ActorAccessor.OPACITA, durataAnim).target(1).ease(Linear.INOUT))
													.push(Tween.to(stars[1], ActorAccessor.POSIZIONE, durataAnim).target(xStars[1], yStars[1]).ease(Linear.INOUT))
													.push(Tween.to(stars[1], ActorAccessor.SCALA, durataAnim).target(1,1).ease(Linear.INOUT))
													.end().setCallback(new TweenCallback() {
														@Override
														public void onEvent(int type, BaseTween<?> source) {
															if(numStelle > 2) {
																SuoniSingleton.getInstance().playStella();
																Timeline.createSequence().beginSequence()
																	.push(Tween.to(stars[2], ActorAccessor.ROTAZIONE, 0.75f).target(-2).ease(Linear.INOUT))
																	.push(Tween.to(stars[2], ActorAccessor.ROTAZIONE, 0.75f).target(2).ease(Linear.INOUT))
																.end().repeatYoyo(-1, 0).start(manager);
																Timeline.createSequence().beginSequence()
																.push(Tween.to(stars[2], ActorAccessor.OPACITA, durataAnim).target(1).ease(Linear.INOUT))
																.push(Tween.to(stars[2], ActorAccessor.POSIZIONE, durataAnim).target(xStars[2], yStars[2]).ease(Linear.INOUT))
																.push(Tween.to(stars[2], ActorAccessor.SCALA, durataAnim).target(1,1).ease(Linear.INOUT))
																.end().start(manager);
															}
														}			
													}).start(manager);
												}
											}	
										}).start(manager);
										
										// The menu button is shown at 0.7 scale; a click squeezes
										// it to 0.6 and back to 0.7 before switching to
										// MenuScreen.
										menu = new Image(MainApp.istanza.assets.get("data/menu.png", Texture.class));
										menu.setPosition(-3, 226);
										menu.setZIndex(100);
										Common.centraOrigine(menu);
										pannello2.addActor(menu);
										menu.addListener(new ClickListener() {
								            public void clicked(InputEvent event, float x, float y ) {
								            	SuoniSingleton.getInstance().playClick1();
								            	Timeline.createSequence().beginSequence()
									            	.push(Tween.to(menu, ActorAccessor.SCALA, 0.2f).target(0.6f, 0.6f).ease(Linear.INOUT))
									            	.push(Tween.to(menu, ActorAccessor.SCALA, 0.2f).target(0.7f, 0.7f).ease(Linear.INOUT))
							                    .end().setCallback(new TweenCallback() {
							                        @Override
							                        public void onEvent(int type, BaseTween<?> source) {
							                        	MenuScreen screen = MenuScreen.getInstance();
												    	MainApp.istanza.setScreen(screen);
							                        }
							                    }).start(manager);
								             }
								        });
										menu.setScale(0.7f, 0.7f);
										
										reload1 = new Image(MainApp.istanza.assets.get("data/reload2.png", Texture.class));
										reload1.setPosition(92, 226);
										reload1.setZIndex(100);
										Common.centraOrigine(reload1);
										pannello2.addActor(reload1);
										reload1.addListener(new ClickListener() {
								            public void clicked(InputEvent event, float x, float y ) {
								            	SuoniSingleton.getInstance().playClick1();
								            	Timeline.createSequence().beginSequence()
									            	.push(Tween.to(reload1, ActorAccessor.SCALA, 0.2f).target(0.6f, 0.6f).ease(Linear.INOUT))
									            	.push(Tween.to(reload1, ActorAccessor.SCALA, 0.2f).target(0.7f, 0.7f).ease(Linear.INOUT))
							                    .end().setCallback(new TweenCallback() {
							                        @Override
							                        public void onEvent(int type, BaseTween<?> source) {
							                        	// Restarts the same level through the shared
							                        	// instance; numLivello is set before init, which
							                        	// does not touch it.
							                        	MainGameScreen screen = MainGameScreen.getInstance();
							                        	screen.numLivello = numLivello;
							                        	screen.init();
												    	MainApp.istanza.setScreen(screen);
							                        }
							                    }).start(manager);
								             }
								        });
										reload1.setScale(0.7f, 0.7f);
										
										// Level 60 gets a non-clickable "more" image instead of
										// the next-level arrow. Every other level gets an arrow
										// that pulses forever and opens level numLivello + 1.
										if(numLivello != 60) {
											next = new Image(MainApp.istanza.assets.get("data/freccia.png", Texture.class));
											next.setPosition(315, 226);
											next.setZIndex(100);
											Common.centraOrigine(next);
											pannello2.addActor(next);
											Timeline.createSequence().beginSequence()
												.push(Tween.to(next, ActorAccessor.SCALA, 1.85f).waypoint(1.15f, 0.85f).target(1f, 1f).ease(Cubic.OUT))
											.end().repeat(-1, 0).start(manager);
											next.addListener(new ClickListener() {
									            public void clicked(InputEvent event, float x, float y ) {
									            	SuoniSingleton.getInstance().playClick1();
									            	Timeline.createSequence().beginSequence()
										            	.push(Tween.to(next, ActorAccessor.SCALA, 0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
										            	.push(Tween.to(next, ActorAccessor.SCALA, 0.2f).target(1, 1).ease(Linear.INOUT))
								                    .end().setCallback(new TweenCallback() {
								                        @Override
								                        public void onEvent(int type, BaseTween<?> source) {
								                        	MainGameScreen screen = MainGameScreen.getInstance();
								                    		screen.numLivello = numLivello + 1;
								                    		screen.init();
								                    		MainApp.istanza.setScreen(screen);
								                        }
								                    }).start(manager);
									             }
									        });
										} else {
											next = new Image(MainApp.istanza.assets.get("data/more.png", Texture.class));
											next.setPosition(19, 300);
											next.setZIndex(100);
											Common.centraOrigine(next);
											pannello2.addActor(next);
											Timeline.createSequence().beginSequence()
												.push(Tween.to(next, ActorAccessor.SCALA, 1.85f).waypoint(1.15f, 0.85f).target(1f, 1f).ease(Cubic.OUT))
											.end().repeat(-1, 0).start(manager);
										}
										
					    				// The whole panel starts transparent and fades in over 1
					    				// second.
					    				Common.setOpacity(pannello2, 0);
										Timeline.createSequence().beginSequence()
											.push(Tween.to(pannello2, ActorAccessor.OPACITA, 1).target(1).ease(Circ.INOUT))
										.end().start(manager);
									
									}
								}).start(MainGameScreen.this.manager);
							}
						}).start(manager);
						
					}
				}).start(manager);
			}
		}
	}

	/**
	 * Reads data/livelli/<numLivello>a.csv. The first line holds minPassi#maxPassi; each later
	 * line is one grid row, top row first, and each comma-separated field is one cell code. The P
	 * cell also sets the start value and position. The array fits at most 15 grid rows of at most
	 * 11 cells.
	 */
	private void inizializzaLabirinto() {
		FileHandle handle = Gdx.files.internal("data/livelli/" + numLivello + "a.csv");
		String fileContent = handle.readString();
		StringTokenizer righe = new StringTokenizer(fileContent, "\n");
		String primo = righe.nextToken();
		// first line: minPassi#maxPassi
		StringTokenizer parti = new StringTokenizer(primo, "#");
		minPassi = Integer.parseInt(parti.nextToken().trim());
		maxPassi = Integer.parseInt(parti.nextToken().trim());
		// File rows fill the grid from the top: the first row goes to y = 14 and each following
		// row one lower, so the file reads like the screen.
		int y = 14;
		labirinto = new Tessera[11][15];
		while(righe.hasMoreTokens()) {
			int x = 0;
			String s = righe.nextToken();
			// Tokenizing with returnDelims=true lets two commas in a row be told apart from one,
			// so an empty field becomes an explicit "V" cell. precToken starts each row as a
			// comma, so a row that starts with a comma starts with an empty cell.
			String precToken = ",";
			// Example row "X,,O+3": "X" makes a wall in column 0, the first comma is skipped, the
			// second comma after a comma yields "V" in column 1, and "O+3" becomes an operation in
			// column 2. A trailing comma adds no cell.
			StringTokenizer celle = new StringTokenizer(s, ",", true);
			while(celle.hasMoreTokens()) {
				boolean noIncr = false;
				String out = "";
				String letto = celle.nextToken();
				// two consecutive separators mean an empty cell
				if(letto.equals(",") && precToken.equals(",")) out = "V";
				else if(letto.equals(",")) noIncr = true;
				else out = letto.trim();
				
				precToken = letto;
				if(noIncr) continue;
				
				// Codes are matched by prefix; a field that matches none still takes up a column
				// and leaves that cell null.
				if(out.startsWith("X")) {
					labirinto[x][y] = new Muro(1);
				} else if(out.startsWith("Y")) {
					labirinto[x][y] = new Muro(2);
				} else if(out.equals("V")) {
					labirinto[x][y] = new Vuoto();
				} else if(out.equals("T")) {
					// The goal tile's tessera pulses toward red every half second, back and forth
					// forever.
					labirinto[x][y] = new Traguardo();
					Common.centraOrigine(((Traguardo)labirinto[x][y]).tessera);
					Timeline.createSequence().beginSequence()
					.push(Tween.to(((Traguardo)labirinto[x][y]).tessera, ActorAccessor.COLORE, 0.5f).target(255,0,0).ease(Circ.INOUT))
					.end().repeatYoyo(-1, 0).start(manager);
					
				} else if(out.startsWith("O")) {
					// O<op><number>[#]: "O*2" multiplies by 2 and disappears after use, while
					// "O-5#" subtracts 5 and stays, because a trailing # clears fade.
					boolean fade = true;
					
					String tipo = "" + out.charAt(1);
					String numero = out.substring(2);
					if(numero.endsWith("#")) {
						fade = false;
						numero = numero.substring(0, numero.length() - 1);
					}
					labirinto[x][y] = new Operazione(tipo, parseNumero(numero), fade);
				} else if(out.startsWith("G")) {
					// G<op><number>: "G>+3" becomes a > gate with value 3; a leading + is removed
					// before parsing.
					String gate = out.substring(1);
					String tipo = "" + gate.charAt(0);
					
					String valore = gate.substring(1);
					if(valore.startsWith("+")) valore = valore.substring(1);
					int num = Integer.parseInt(valore);
					
					labirinto[x][y] = new Gate(tipo, num);
				} else if(out.startsWith("S")) {
					// S<colour digit><flag>: "S1F" is a colour-1 switch that stays, and any flag
					// but F makes it disappear. Only one digit is read for the colour.
					String numS = "" + out.charAt(1);
					String scompare = "" + out.charAt(2);
					int num = Integer.parseInt(numS);
					boolean scomparsa = true;
					if(scompare.equals("F")) scomparsa = false;
					labirinto[x][y] = new Switch(num, scomparsa);
				} else if(out.startsWith("B")) {
					// B<colour digit><flag>: "B2F" is an open colour-2 block, while "B2T" or any
					// other flag makes it closed.
					String numS = "" + out.charAt(1);
					String stato = "" + out.charAt(2);
					int num = Integer.parseInt(numS);
					boolean chiuso = true;
					if(stato.equals("F")) chiuso = false;
					labirinto[x][y] = new Blocco(num, chiuso);
				} else if(out.startsWith("P")) {
					
					// P<number> marks the start: the cell stays empty and the pointer begins here
					// with that number, so "P+4" starts at 4 in this cell.
					String numero = out.substring(1);
					if(numero.startsWith("+")) numero = numero.substring(1);
					int num = Integer.parseInt(numero);
					
					labirinto[x][y] = new Vuoto();
					valorePuntatore = num;
					posX = x;
					posY = y;
				} else if (out.startsWith("I")) {
					// I<min>#<max>, for example "I3#7"; both ends go through parseNumero.
					String contenuto = out.substring(1);
					StringTokenizer valori = new StringTokenizer(contenuto, "#");
					String min = valori.nextToken();
					String max = valori.nextToken();
					labirinto[x][y] = new Intervallo(parseNumero(min), parseNumero(max));
				}
				x++;
			}
			y--;
		}
	}
	
	/**
	 * Removes one leading + before parseInt and leaves a minus sign to parseInt, so "+3" gives 3
	 * and "-2" gives -2; any other non-numeric text throws NumberFormatException.
	 */
	private int parseNumero(String numero) {
		return Integer.parseInt(numero.startsWith("+") ? numero.substring(1) : numero);
	}

	/**
	 * Places every non-null tile at its pixel cell and adds it to pannello1; the top-right cell
	 * (10, 14) lands at (420, 690).
	 */
	private void disegnaLabirinto() {
		for(int i = 0; i < labirinto.length; i++) {
			for(int j = 0; j < labirinto[i].length; j++) {
				if(labirinto[i][j] == null) {
					continue;
				}
				labirinto[i][j].rappresentazione.setPosition(posInizialeX + delta * i, posInizialeY + delta * j);
				pannello1.addActor(labirinto[i][j].rappresentazione);
			}
		}
	}

	/**
	 * Moves the pointer to (posX, posY) with a 0.5-second bouncing tween, refreshes its label and
	 * counts a step when the tween ends; callers update posX, posY or valorePuntatore first.
	 */
	private void aggiornaPuntatore() {
		
		SuoniSingleton.getInstance().playSalto();
		float x = posInizialeX + delta * posX;
		float y = posInizialeY + delta * posY;
		
		// The label's x offset depends on the digit count so the number stays centred: 11 below
		// 10, 4 below 100, otherwise -3. Negative values take the first branch.
		if(valorePuntatore < 10) {
			puntatoreLabel.setPosition(11, -3);
		} else if(valorePuntatore < 100) {
			puntatoreLabel.setPosition(4, -3);
		} else {
			puntatoreLabel.setPosition(-3, -3);
		}
		
		puntatoreLabel.setText("" + valorePuntatore);
		
		Timeline.createSequence().beginSequence()
			.push(Tween.to(puntatore, ActorAccessor.POSIZIONE_GRUPPO, 0.5f).target(x, y).ease(Bounce.OUT))
		.end().setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Steps are counted here, as each bounce ends, rather than when the move is
				// decided.
				passi++;
			}
		}).start(manager);
	}

	@Override
	public void dispose() {
		// Releases the current stage and both particle effects through Common.dispose.
		Common.dispose(stage);
		Common.dispose(particleEffect);
		Common.dispose(particleEffect1);
	}

	@Override
	public void render(float delta) {
		// Adding 20 puts the trail at the centre of the 40-pixel pointer cell.
		particleEffect.setPosition(puntatore.getX() + 20, puntatore.getY() + 20);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Tweens advance by the real frame time, while stage actions get at most 1/30 second per
		// frame: at 10 frames per second the stage gets 0.033 seconds instead of 0.1.
		if(manager != null)
			manager.update(Gdx.graphics.getDeltaTime());
		
		camera.update();
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		
		// Arrow keys are polled every frame while held; each one calls gestisciSwipe only when the
		// shared CoolDown check passes, and each key asks that check separately.
		if(Gdx.input.isKeyPressed(Keys.LEFT) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(MainGameScreen.SINISTRA);
		}
		if(Gdx.input.isKeyPressed(Keys.RIGHT) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(MainGameScreen.DESTRA);
		}
		if(Gdx.input.isKeyPressed(Keys.UP) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(MainGameScreen.ALTO);
		}
		if(Gdx.input.isKeyPressed(Keys.DOWN) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(MainGameScreen.BASSO);
		}
	
	}

	/**
	 * Resize, pause and resume do nothing; the stage is never told about a new window size.
	 */
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
