/*
 * Builds and runs the main menu: a stage of images taken from MainApp.istanza.assets, looping
 * tween timelines that animate them, and three buttons. show() rebuilds everything each time the
 * screen appears, disposing the previous stage first. It wires input through a multiplexer, so the
 * stage handles touches while a second processor watches the BACK key. Each button plays a click
 * and runs a short squash tween, then acts only in that tween's completion callback: it toggles
 * sound, toggles vibration, or moves to the SelectionScreen singleton. render() advances the tween
 * manager and the stage, then draws.
 */
package cento.math.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import cento.math.MainApp;
import cento.math.common.ActorAccessor;
import cento.math.common.Common;
import cento.math.common.ImageDebug;
import cento.math.common.SuoniSingleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuScreen extends GameScreen {

	/**
	 * Set by the first BACK press that shows the wall; the shown code never clears it, so on the
	 * singleton it persists across later shows.
	 */
	boolean wallMostrato=false;

	private static MenuScreen istanza;

	Image background;


	Image bottoneSuoni;
	Image bottoneVibrazioni;

	Image bottoneContinue;

	TextureRegion[] continueFrames;
	/**
	 * Each holds the two halves of a button sheet: index 0 is drawn when the setting is off, index
	 * 1 when it is on.
	 */
	TextureRegion[] suoniFrames;
	TextureRegion[] vibrazioniFrames;


	Image titolo;
	Image numeri;
	Image rana;

	Image occhi;
	Image occhi1;
	Image bocca;


	OrthographicCamera camera;

	public static MenuScreen getInstance() {

		if (istanza == null) {
			istanza = new MenuScreen();
		}

		return istanza;
	}

	public MenuScreen() {
		init();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void show() {

		camera = new OrthographicCamera();
		camera.setToOrtho(false, 480,

				800);
		Common.dispose(stage);
		// A 480 by 800 stage that keeps its aspect ratio; the earlier stage is disposed just above
		// because show() builds a new one every time.
		stage = new Stage(480, 800, true);
		// The stage is made the input processor now so the multiplexer built at the end wraps it
		// as its first processor.
		Gdx.input.setInputProcessor(stage);

		Common.getLivelliCompletati();

		background = new Image(MainApp.istanza.assets.get("data/bg.jpg",
				Texture.class));
		background.setPosition(0, 800
				- background.getHeight());
		stage.addActor(background);

		// split returns rows of regions; with half the width and the full height there is one row
		// of two frames, and [0] picks that row.
		vibrazioniFrames= TextureRegion.split(MainApp.istanza.assets.get("data/bottone_vibrazioni.png",Texture.class),
				MainApp.istanza.assets.get("data/bottone_vibrazioni.png",Texture.class).getWidth()/2, MainApp.istanza.assets.get("data/bottone_vibrazioni.png",Texture.class).getHeight() )[0];

		suoniFrames= TextureRegion.split(MainApp.istanza.assets.get("data/bottone_suoni.png",Texture.class),
				MainApp.istanza.assets.get("data/bottone_suoni.png",Texture.class).getWidth()/2, MainApp.istanza.assets.get("data/bottone_suoni.png",Texture.class).getHeight() )[0];


		bottoneContinue = new Image(MainApp.istanza.assets.get("data/play.png", Texture.class));

		if (Common.getSoundOn()){
			bottoneSuoni = new Image (new TextureRegionDrawable(suoniFrames[1]));

		}else{
			bottoneSuoni = new Image (new TextureRegionDrawable(suoniFrames[0]));

		}

		Common.centraOrigine(bottoneContinue);
		Common.centraOrigine(bottoneSuoni);

		titolo = new Image(MainApp.istanza.assets.get("data/titolo.png", Texture.class));
		Common.centraOrigine(titolo);
		titolo.setPosition(20 - 1, 570 + 2);

		numeri = new Image(MainApp.istanza.assets.get("data/numbers.png", Texture.class));
		Common.centraOrigine(numeri);
		// x is -310 + 137 = -173, so the image starts left of the visible area.
		numeri.setPosition(-310 + 137, 0 + 17);
		Common.centraOrigine(numeri);

		// A 30-second linear turn to 360 degrees; repeat(-1, 0) restarts it forever with no delay
		// between cycles.
		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(numeri, ActorAccessor.ROTAZIONE, 30).target(360)
						.ease(Linear.INOUT)).end()

						.repeat(-1, 0).start(manager);

		// Squashes through a scale of 1.15 by 0.85 back to 1 by 1 in 1.75 seconds, then rests 2
		// seconds: one cycle every 3.75 seconds.
		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(numeri, ActorAccessor.SCALA, 1.75f)
						.waypoint(1.15f, 0.85f).target(1, 1).ease(Cubic.OUT))
						.pushPause(2)
						.end().repeat(-1, 0).start(manager);


		bocca = new Image(MainApp.istanza.assets.get("data/bocca.png",Texture.class));
		Common.centraOrigine(bocca);
		bocca.setPosition(234 - 88,365);


		// Shrinks to 0.85 and back over one second, then rests 5 seconds; repeatYoyo plays
		// alternate cycles backwards, so the rest then comes before the shrink.
		Timeline.createSequence().beginSequence()
				.push(Tween.to(bocca, ActorAccessor.SCALA, 0.5f).target(0.85f, 0.85f).ease(Linear.INOUT))
				.push(Tween.to(bocca, ActorAccessor.SCALA,0.5f).target(1,1)
				.ease(Linear.INOUT))
				.pushPause(5).end().repeatYoyo(-1, 0).start(manager);

		bottoneSuoni.setPosition(-23 + 30, 75);

		rana = new Image(MainApp.istanza.assets.get("data/rana.png",Texture.class));
		Common.centraOrigine(rana);
		rana.setPosition(216 - 151, 151);

		occhi = new ImageDebug(MainApp.istanza.assets.get("data/occhi.png", Texture.class));
		Common.centraOrigine(occhi);
		occhi.setPosition(160, 396);

		// Over 10 seconds the eyes follow a Catmull-Rom curve through four points around (160,
		// 396) and end where they began, then rest 3 seconds; yoyo makes alternate cycles trace
		// the loop the other way.
		Timeline.createSequence().beginSequence()
				.push(Tween.to(occhi, ActorAccessor.POSIZIONE, 10).target(160, 396)
						.waypoint(160, 376)
						.waypoint(172, 396)
						.waypoint(160, 415)
						.waypoint(141, 396)
						.ease(Quad.INOUT)
						.path(TweenPaths.catmullRom)
						)
		.pushPause(3)

						.end().repeatYoyo(-1, 0).start(manager);

		occhi1 = new ImageDebug(MainApp.istanza.assets.get("data/occhi1.png", Texture.class));
		Common.centraOrigine(occhi1);
		occhi1.setPosition(158, 433);


		// A 5-unit bob from y 433 to 438 and back in half a second, then a 1.5-second rest.
		Timeline.createSequence().beginSequence()
				.push(Tween.to(occhi1, ActorAccessor.POSIZIONE, 0.5f).target(158, 433)
						.waypoint(158, 438)
						.ease(Quad.INOUT)
						.path(TweenPaths.catmullRom)
						)
		.pushPause(1.5f)
						.end().repeatYoyo(-1, 0).start(manager);

		// Suoni

		bottoneSuoni.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The setting flips only in the callback, after the 0.4-second squash has
				// completed.
				SuoniSingleton.getInstance().playClick1();

				Timeline.createSequence().beginSequence()
				.push(Tween.to(bottoneSuoni, ActorAccessor.SCALA,0.2f).target(0.8f, 0.8f).ease(Linear.INOUT))
				.push(Tween.to(bottoneSuoni, ActorAccessor.SCALA,0.2f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {

				// Frame 0 means off and frame 1 on, as chosen when the button was built; turning
				// off clears the flag before pausing the music, while turning on resumes the music
				// before setting the flag.
				if (Common.getSoundOn()) {
						Common.setSound(false);
						SuoniSingleton.getInstance().pauseMusica();
						bottoneSuoni.setDrawable(new TextureRegionDrawable(suoniFrames[0]));

					} else {

						SuoniSingleton.getInstance().resumeMusica();
						Common.setSound(true);
						bottoneSuoni.setDrawable(new TextureRegionDrawable(suoniFrames[1]));

					}
					
				}}).start(manager);

			}

		});

		// Actors draw in the order added, so those added later (title, frog, eyes, mouth, play
		// button) appear over these.
		stage.addActor(numeri);
		stage.addActor(bottoneSuoni);

		
		if (Common.getVibrazioneOn()){
			bottoneVibrazioni = new Image (new TextureRegionDrawable(vibrazioniFrames[1]));

		}else{
			bottoneVibrazioni = new Image (new TextureRegionDrawable(vibrazioniFrames[0]));

		}

		Common.centraOrigine(bottoneVibrazioni);
		bottoneVibrazioni.setPosition(380, 75);

		bottoneVibrazioni.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				SuoniSingleton.getInstance().playClick1();

				Timeline.createSequence().beginSequence()
				.push(Tween.to(bottoneVibrazioni, ActorAccessor.SCALA,0.2f).target(0.8f, 0.8f).ease(Linear.INOUT))
				.push(Tween.to(bottoneVibrazioni, ActorAccessor.SCALA,0.2f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {

						
						// Same toggle as the sound button with vibration frames, 0 for off and 1
						// for on; no music call is made.
						if (Common.getVibrazioneOn()) {

						Common.setVibrazione(false);
						bottoneVibrazioni.setDrawable(new TextureRegionDrawable(vibrazioniFrames[0]));

					} else {
						Common.setVibrazione(true);
						bottoneVibrazioni.setDrawable(new TextureRegionDrawable(vibrazioniFrames[1]));

					}}}).start(manager);

			}

		});

		stage.addActor(bottoneVibrazioni);

		stage.addActor(titolo);
		stage.addActor(rana);

		stage.addActor(occhi);
		stage.addActor(occhi1);
		stage.addActor(bocca);


		// Crea il bottone Play
		bottoneContinue.setPosition(215 - 76, 160 + 2);
		Common.centraOrigine(bottoneContinue);
		stage.addActor(bottoneContinue);

		bottoneContinue.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuoniSingleton.getInstance().playClick1();

				Timeline.createSequence().beginSequence()
				.push(Tween.to(bottoneContinue, ActorAccessor.SCALA,0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
				.push(Tween.to(bottoneContinue, ActorAccessor.SCALA,0.2f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						
						// The switch waits for the squash tween to complete, so the press shows
						// before the selection screen replaces the menu.
						SelectionScreen screen = SelectionScreen.getInstance();
						MainApp.istanza.setScreen(screen);
				               
					}}).start(manager);

			}

		});

		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(titolo, ActorAccessor.SCALA, 1.75f)
				.waypoint(1.15f, 0.85f).target(1, 1).ease(Cubic.OUT))
				.pushPause(2)
				.end().repeat(-1, 0).start(manager);

		// A gentler pulse than the title's, through 1.05 by 0.95, with no pause between cycles.
		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(bottoneContinue, ActorAccessor.SCALA, 1.75f)
				.waypoint(1.05f, 0.95f).target(1, 1).ease(Cubic.OUT))
				.end().repeat(-1, 0).start(manager);


		// Rocks the button to -2 and then 2 degrees, 0.75 seconds each, with yoyo swinging it
		// back.
		Timeline.createSequence().beginSequence()
		.push(Tween.to(bottoneSuoni, ActorAccessor.ROTAZIONE, 0.75f).target(-2).ease(Linear.INOUT))
		.push(Tween.to(bottoneSuoni, ActorAccessor.ROTAZIONE,0.75f).target(2)
		.ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
		.start(manager);

		Timeline.createSequence().beginSequence()
		.push(Tween.to(bottoneVibrazioni, ActorAccessor.ROTAZIONE, 0.75f).target(-2).ease(Linear.INOUT))
		.push(Tween.to(bottoneVibrazioni, ActorAccessor.ROTAZIONE,0.75f).target(2)
				.ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);





		SuoniSingleton.getInstance().suonaMusica();
		// Built around the stage set earlier, so the stage sees each event first; the added
		// processor returns false from every method, never consuming an event, and only reacts to
		// BACK.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());
		inputMultiplexer.addProcessor(new InputProcessor() {

			@Override  
			public boolean keyDown(int keycode) {

				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				// With a dialog handler present, the first BACK shows the wall and asks the app to
				// exit; any later BACK, or any BACK without a handler, ends the process through
				// System.exit(0).
				if (keycode == Input.Keys.BACK) {
					
					
					if (MainApp.commentiDialogHandler!=null){
							
						if (!wallMostrato){
							wallMostrato=true;
							MainApp.commentiDialogHandler.showWall();			
							Gdx.app.exit();
				            
						}else{
							System.exit(0);
		        	       	Gdx.app.exit();
						}						
					}
					else{
						
            	       	System.exit(0);
            	       	Gdx.app.exit();
					}
				}
				return false;
			}

			@Override
			public boolean keyTyped(char character) {

				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {

				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {

				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {

				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {

				return false;
			}

			@Override
			public boolean scrolled(int amount) {

				return false;
			}

		});

		Gdx.input.setInputProcessor (inputMultiplexer);



		// The stage now draws with this camera, which render() updates each frame.
		stage.setCamera(camera);

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (manager != null)
			manager.update(Gdx.graphics.getDeltaTime());

		camera.update();

		// The tweens get the raw frame time but the stage at most 1/30 s: after a 0.2-second stall
		// the actors advance 0.033 s while the timelines move the full 0.2.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();

	}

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
