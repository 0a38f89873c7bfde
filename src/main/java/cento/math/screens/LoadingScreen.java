/*
 * Shows a progress bar while a shared AssetManager loads the game's textures, fonts, sounds and
 * music, then hands over to the menu. The constructor puts a fresh manager on game.assets and only
 * queues files. Each render call lets update() load a further step and draws the bar and a
 * percentage from getProgress(). Once the queue is empty, it switches to the MenuScreen singleton
 * and frees the objects this screen made, leaving the loaded assets in the manager for later
 * screens to fetch by path.
 */
package cento.math.screens;

import cento.math.MainApp;
import cento.math.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingScreen implements Screen  {

	MainApp game;
	OrthographicCamera camera;
	BitmapFont font;
	SpriteBatch batch;
	Texture emptyT;
	Texture fullT;
	NinePatch empty;
	NinePatch full;
	Texture loadingT;
	
	public LoadingScreen(MainApp pGame) {

		game = pGame;

		camera = new OrthographicCamera();
		// A 480 by 800 view with y pointing up, so every drawing coordinate below is in this fixed
		// space with the origin at the bottom left.
		camera.setToOrtho(false, 480, 800);

		font = new BitmapFont();
		batch = new SpriteBatch();

			
		// These textures are loaded directly, not through the manager, because they are drawn
		// while the manager's queue is still loading.
		emptyT = new Texture(Gdx.files.internal("data/empty.png"));
		fullT = new Texture(Gdx.files.internal("data/full.png"));
		// Each nine-patch takes the top-left 24 by 24 pixels of its texture with 8-pixel borders
		// on all sides, so only the central 8 by 8 part stretches as the bar widens.
		empty = new NinePatch(new TextureRegion(emptyT, 24, 24), 8, 8, 8, 8);
		full = new NinePatch(new TextureRegion(fullT, 24, 24), 8, 8, 8, 8);
		loadingT = new Texture(Gdx.files.internal("data/loading.jpg"));
		
		
		// Replaces whatever manager game.assets held; each load call below only queues a file, and
		// nothing is read until update() runs in render.
		game.assets = new AssetManager();
		
		game.assets.load("data/muroPieno1.png", Texture.class);
		game.assets.load("data/muroVuoto.png", Texture.class);
		game.assets.load("data/chiuso1.png", Texture.class);
		game.assets.load("data/aperto1.png", Texture.class);
		game.assets.load("data/sfondo2.png", Texture.class);
		game.assets.load("data/traguardo.png", Texture.class);
		game.assets.load("data/gate.png", Texture.class);
		game.assets.load("data/intervallo2.png", Texture.class);
		game.assets.load("data/key.png", Texture.class);
		game.assets.load("data/keyFisso.png", Texture.class);
		game.assets.load("data/uovo.png", Texture.class);
		game.assets.load("data/uovoFisso.png", Texture.class);
		game.assets.load("data/puntatore2.png", Texture.class);
		game.assets.load("data/stellaPiena.png", Texture.class);
		game.assets.load("data/stellaVuota.png", Texture.class);
		game.assets.load("data/quadrato.png", Texture.class);
		game.assets.load("data/lucchetto.png", Texture.class);
		game.assets.load("data/dito.png", Texture.class);
		game.assets.load("data/home.png", Texture.class);
		game.assets.load("data/pannelloNext.png", Texture.class);
		game.assets.load("data/star_.png", Texture.class);
		game.assets.load("data/menu.png", Texture.class);
		game.assets.load("data/freccia.png", Texture.class);
		game.assets.load("data/reload1.png", Texture.class);
		game.assets.load("data/reload2.png", Texture.class);
		game.assets.load("data/more.png", Texture.class);
		
		game.assets.load("data/bg4.jpg", Texture.class);
		game.assets.load("data/stelleBackground1.png", Texture.class);
		game.assets.load("data/stelleBackground2.png", Texture.class);
		game.assets.load("data/nuvola1.png",Texture.class);
		game.assets.load("data/luna.png",Texture.class);
		game.assets.load("data/nuvola.png",Texture.class);
		game.assets.load("data/razzo.png",Texture.class);

		//Menu
		game.assets.load("data/bg.jpg", Texture.class);
		game.assets.load("data/titolo.png", Texture.class);
		game.assets.load("data/play.png", Texture.class);
		game.assets.load("data/numbers.png", Texture.class);
		game.assets.load("data/bocca.png", Texture.class);
		game.assets.load("data/rana.png", Texture.class);
		game.assets.load("data/occhi.png", Texture.class);
		game.assets.load("data/occhi1.png", Texture.class);
		game.assets.load("data/bottone_vibrazioni.png", Texture.class);
		game.assets.load("data/bottone_suoni.png", Texture.class);
		game.assets.load("data/selezione.jpg", Texture.class);
		game.assets.load("data/raggi.png", Texture.class);
	
		game.assets.load("data/sole.png", Texture.class);
		
		//Font
		game.assets.load("data/font/u.fnt", BitmapFont.class);
		game.assets.load("data/font/font.fnt", BitmapFont.class);
		game.assets.load("data/font/d120.fnt", BitmapFont.class);
		game.assets.load("data/font/big.fnt", BitmapFont.class);

			
		//Suoni
		
		String estensione = "ogg";
		
		// Every sound path shares the extension in estensione; the music track is queued as Music
		// rather than Sound.
		game.assets.load("data/suoni/salto."+estensione, Sound.class);
		game.assets.load("data/suoni/boing."+estensione, Sound.class);
		game.assets.load("data/suoni/moneta."+estensione, Sound.class);
		game.assets.load("data/suoni/partenza."+estensione, Sound.class);
		game.assets.load("data/suoni/beep."+estensione, Sound.class);
		game.assets.load("data/suoni/tredueuno."+estensione, Sound.class);
		game.assets.load("data/suoni/ohoh."+estensione, Sound.class);
		game.assets.load("data/suoni/ok."+estensione, Sound.class);
		game.assets.load("data/suoni/stella."+estensione, Sound.class);
		game.assets.load("data/suoni/click1."+estensione, Sound.class);
		game.assets.load("data/suoni/fine."+estensione, Sound.class);
		game.assets.load("data/suoni/chiave."+estensione, Sound.class);
		game.assets.load("data/suoni/musica."+estensione, Music.class);
		game.assets.load("data/suoni/warp."+estensione, Sound.class);

		
	}
	
	@Override
	public void render(float delta) {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		// update() loads a further part of the queue and returns true only once every queued asset
		// is loaded; until then the bar is drawn instead.
		if (game.assets.update()) {
			MenuScreen screen = MenuScreen.getInstance();
			MainApp.istanza.setScreen(screen);

			// Frees only what this screen created; the loaded assets stay in game.assets for the
			// following screens.
			dispose();
			// Returning here matters: the batch and font were just disposed, and the drawing below
			// would use them.
			return;
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		batch.draw(loadingT, 0, 0);
		empty.draw(batch, 40, 225, 400, 30);
		// The full bar grows over the 400-pixel empty one: at progress 0.37 it is 400 * 0.37 = 148
		// pixels wide from x 40, and when complete it spans 40 to 440, centred in the 480 width.
		full.draw(batch, 40, 225, 400 * game.assets.getProgress(), 30);
		font.setColor(Color.BLACK);
		// The percentage is truncated, not rounded, so 0.999 shows 99%; a wrap width of 0 with
		// CENTER alignment centres the text on x 240, the middle of the bar.
		font.drawMultiLine(batch, ((int)(game.assets.getProgress() * 100)) + "%", 240, 247,0,HAlignment.CENTER);
		batch.end();
		
		
	}

	@Override
	public void resize(int width, int height) {
		
		
	}

	@Override
	public void show() {
		
		
	}

	@Override
	public void hide() {
		
		
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void dispose() {
		// The nine-patches only draw from emptyT and fullT, so freeing those two textures covers
		// them.
		Common.dispose(emptyT);
		Common.dispose(fullT);
		Common.dispose(loadingT);
		Common.dispose(batch);
		Common.dispose(font);
	}

}
