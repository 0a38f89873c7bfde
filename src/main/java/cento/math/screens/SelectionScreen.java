/*
 * Builds and runs the level-selection screen as a single shared instance. show() builds a stage
 * with a swaying ray background, then a paged scroll pane of 3x5 level-button grids, and the page
 * count comes from how many star entries Common.getLivelliCompletati() holds. getLevelButton
 * decides for each level whether it is unlocked, how many stars it shows and whether it pulses as
 * the next level to play. Every tween runs on the inherited manager, which render advances, so
 * animations only move while this screen renders. Clicking an unlocked level plays a bounce, then
 * passes its number to MainGameScreen; the back key returns to MenuScreen.
 */
package cento.math.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import cento.math.MainApp;
import cento.math.PagedScrollPane;
import cento.math.common.ActorAccessor;
import cento.math.common.Common;
import cento.math.common.FontManager;
import cento.math.common.SuoniSingleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;

public class SelectionScreen extends GameScreen{

	/**
	 * Created lazily by getInstance on the first request and reused afterwards, so show can run
	 * many times on the same object.
	 */
	private static SelectionScreen istanza;

	

	OrthographicCamera camera;
	private Stage stage;
	private Skin skin;
	private Table container;
	Image back, raggi , sun;
	
	PagedScrollPane scroll ;
	
	/**
	 * Count of 15-level pages built in show; the delayed scroll task reads it to land on the last
	 * page.
	 */
	int numPagine;

	public static SelectionScreen getInstance() {
		if (istanza == null)
			istanza = new SelectionScreen();
		return istanza;
	}
	
	
	@Override
	public void init() {
		
		super.init();
	
	}
	
	public SelectionScreen() {
		init();
	}
    
	/**Ecco come funziona la tableLevel
	 * 
	 * row
	 * add
	 * add
	 * add
	 * row
	 * add
	 * add
	 * add
	 * row
	 * add
	 * add
	 * add
	 * [...]
	 * 
	 * */
	@Override
	public void show() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);
		// Because the instance is reused, any stage from an earlier show is handed to
		// Common.dispose before a new one replaces it; skin gets the same treatment below.
		Common.dispose(stage);
		stage = new Stage(480,800, false);
		Gdx.input.setInputProcessor(stage);

		back = new Image(MainApp.istanza.assets.get(
				"data/selezione.jpg", Texture.class));

		back.setPosition(0, 800
				- back.getHeight());
		stage.addActor(back);

		raggi = new Image(
				MainApp.istanza.assets.get("data/raggi.png",
						Texture.class));
		raggi.setPosition(-600, -750);
		stage.addActor(raggi);
		Common.centraOrigine(raggi);
		// The rays rotate to -2 degrees and then to +2 over 1.5 seconds each, and the yoyo repeats
		// forever, giving a slow sway around the origin set by centraOrigine.
		Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(raggi, ActorAccessor.ROTAZIONE, 1.5f).target(-2)
						.ease(Linear.INOUT))
				.push(Tween.to(raggi, ActorAccessor.ROTAZIONE, 1.5f).target(+2)
						.ease(Linear.INOUT)).end()
				.repeatYoyo(-1, 0f).start(manager);

		Common.centraOrigine(raggi);
		
		
		sun = new Image(
				MainApp.istanza.assets.get("data/sole.png",
						Texture.class));
		sun.setPosition(0, 0);
		stage.addActor(sun);

		
		Common.dispose(skin);
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		skin.add("top", skin.newDrawable("default-round", Color.CYAN),
				Drawable.class);
		skin.add("star-filled",
				skin.newDrawable("white", Color.YELLOW), Drawable.class);
		skin.add("star-unfilled",
				skin.newDrawable("white", Color.GRAY), Drawable.class);
		
		container = new Table();

		stage.addActor(container);
		container.setFillParent(true);
		
		scroll = new PagedScrollPane();
		scroll.setFlingTime(0.1f);
		scroll.setPageSpacing(25);
		
		int c = 1;

		// The size of the star list counts the levels with a recorded result, and one extra page
		// row leaves room for the next level. For example, 20 entries give 20/15+1 = 2 pages
		// (levels 1 to 30) and 14 give 1 page. At 60 the value is lowered to 59, so the result is
		// 4 pages rather than 5.
		int max = Common.getLivelliCompletati().getNumeroStelle().size();
		if (max == 60) max --;
		numPagine = (max / 15) + 1;
		
		// scroll to the last unlocked page shortly after showing
		Timer timer = new Timer();
		// With a 0.5 second delay and a repeat count of 0, the task runs once, after the scroll
		// pane has been laid out on screen.
		timer.scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				scroll.scrollTo(numPagine-1);
			}
		},.5f, .05f, 0);
		// creazione pagine
		for (int l = 0; l < numPagine; l++) {
			// c keeps counting across pages, so page l holds levels 15l+1 to 15l+15, filled row by
			// row with three buttons per row.
			Table levels = new Table().pad(80, 10, 80, 10);
			levels.defaults().pad(20, 40, 20, 40);
			for (int y = 0; y < 5; y++) {
				levels.row();
				for (int x = 0; x < 3; x++) {
					levels.add(getLevelButton(c++)).expand().fill();
				}
			}
			scroll.addPage(levels);
		}

		container.add(scroll).expand().fill();
		
		
		// The stage stays first in the chain, so buttons get input before the key handler added
		// below.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());
		    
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
				// Only the BACK key is acted on, by switching to MenuScreen. Returning false still
				// lets later processors see the event.
				if (keycode == Keys.BACK){
					MenuScreen menuScreen = MenuScreen.getInstance();
					MainApp.istanza.setScreen(menuScreen);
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
		    
			stage.setCamera(camera);
	}
	
	

	@Override
	public void render(float delta) {

		// Clears to the colour #E0FFFF, a pale cyan.
		Gdx.gl.glClearColor(0xe0 / 255f, 0xff / 255f, 0xff / 255f, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		if (manager != null)
			manager.update(Gdx.graphics.getDeltaTime());
		
			camera.update();

		// Capping the step at 1/30 second keeps a long frame from making actors jump; the tween
		// manager above still gets the uncapped delta.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}

	public boolean needsGL20() {
		return false;
	}
	
	/**
	 * Builds one grid cell. The size of the star list decides whether the level is unlocked, its
	 * star count, and whether it is the highlighted next level.
	 */
	public Button getLevelButton(int level) {
  	  Button button = new Button(skin);
  	  Button.ButtonStyle style = button.getStyle();
  	  // Clearing the up and down drawables leaves only the stacked image and label visible.
  	  style.down = null;
  	  style.up = null;
  	  
  	  Label label = null;
  	  final Image im;
  	  // Levels 1 to size+1 are unlocked, capped at 60. With 4 entries, levels 1 to 5 show their
  	  // number on a square and level 6 onward shows a padlock with an empty label.
  	  if(level-2 < Common.getLivelliCompletati().getNumeroStelle().size() && level <= 60){ 
	  	label = new Label( Integer.toString(level), new Label.LabelStyle(FontManager.getInstance().getD120(), Color.WHITE));
	  	im = new Image (MainApp.istanza.assets.get("data/quadrato.png", Texture.class)); 
	  	} else {
	  		label = new Label( "", new Label.LabelStyle(FontManager.getInstance().getD120(), Color.BLUE));
		  	im = new Image (MainApp.istanza.assets.get("data/lucchetto.png", Texture.class)); 
	  	}
  	  
  	  label.setAlignment(Align.center);
  	  button.stack(im,label).width(80).height(80);
  	  
  	  int stars = 0;
  	  // Stars come from the entry at index level-1. A level with no entry yet, such as the next
  	  // one to play, keeps 0 and shows three empty stars.
  	  if(Common.getLivelliCompletati().getNumeroStelle().size() > level-1)
    		stars = Common.getLivelliCompletati().getNumeroStelle().get(level-1);
	  	if(Common.getLivelliCompletati().getNumeroStelle().size() > level-2 && level <= 60){ 
	  	
	  		  	Table starTable = new Table();
	  		  	starTable.defaults().pad(0);
	  	  		if (stars >= 0) {  			
	      			
	      			for (int star = 0; star < 3; star++) {
	      					if(stars > star)
	      						starTable.add(new Image (MainApp.istanza.assets.get("data/stellaPiena.png", Texture.class))).width(30).height(30);
	      					else 
	      						starTable.add(new Image (MainApp.istanza.assets.get("data/stellaVuota.png", Texture.class))).width(30).height(30);
	      			}
	  	  	}
	      		button.row();
	  	  		// The negative height pulls the star row up, closer to the image above it.
	  	  		button.add(starTable).height(-50);
	  	}
	  	

	  	
  	  // The click listener reads this name back to learn the level number.
  	  button.setName(Integer.toString(level));

  	  
  	  Common.centraOrigine(im);
  	  
  	if(level-2 < Common.getLivelliCompletati().getNumeroStelle().size() && level <= 60)
  	  button.addListener(new ClickListener() {
  	    public void clicked (InputEvent event, float x, float y) {
  	    	SuoniSingleton.getInstance().playClick1();
  	    	final String  numero = event.getListenerActor().getName();
  	      Timeline.createSequence()
  	    	.beginSequence().push(Tween.to(im, ActorAccessor.SCALA, .2f).target(.85f,.85f).ease(Linear.INOUT))
  	    		.push(Tween.to(im, ActorAccessor.SCALA, .2f).target(1f,1f).ease(Linear.INOUT))
  	    	.end().setCallback(new TweenCallback() {
	  	    		@Override
	  	    		public void onEvent(int type, BaseTween<?> source) {
	  	    			
	  	    			SuoniSingleton.getInstance().stopMusica();
	  	    			
	  	    			int numLivello = Integer.parseInt(numero);
	  	    			
						MainGameScreen gameScreen = MainGameScreen.getInstance();
							// numLivello is assigned before init() and setScreen, so both run with
							// the chosen level already in place.
							gameScreen.numLivello = numLivello;
						gameScreen.init();
						MainApp.istanza.setScreen(gameScreen);
	  	    		}
	  	    	})
	  	    	.start(manager);
  	    }
  	  });
  	
  	
  	  // highlight the next level to play
  	  if(Common.getLivelliCompletati().getNumeroStelle().size() == level-1 && level <= 60){
  		 Timeline.createSequence()
 	    	.beginParallel().push(Tween.to(im, ActorAccessor.COLORE, .5f).target(255,0,127).ease(Linear.INOUT))
 	    		.push(Tween.to(im, ActorAccessor.SCALA, .5f).waypoint(1.2f,0.8f).target(1f,1f).ease(Linear.INOUT))
 	    	.end().repeatYoyo(-1, 0f).start(manager);
  	  }
  	  
    return button;
  }
}
