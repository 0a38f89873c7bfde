/*
 * Plays the game's sound effects and background music by fetching preloaded assets by path from
 * the application's shared asset manager. Each effect method plays its sound only when Common
 * reports sound on, and vibrates the device only when Common reports vibration on. The two
 * settings are read again on every call, so a change in Common takes effect at the next effect.
 * Callers reach the object through getInstance, which builds the single instance and sets the file
 * extension before any path is built.
 */
package cento.math.common;

import cento.math.MainApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SuoniSingleton {
	/**
	 * Set on the first getInstance call and then reused for the life of the process.
	 */
	private static SuoniSingleton instance = null;
	Music musica;
	String estensione;
	/**
	 * Protected rather than private, so code in this package or a subclass can still call it; only
	 * getInstance also runs init.
	 */
	protected SuoniSingleton() {

	   // Exists only to defeat instantiation.
	}
	
	/**
	 * Creates the single instance on first use and runs init before returning it, so estensione is
	 * set before any play method builds a path.
	 */
	public static SuoniSingleton getInstance() {
	   if(instance == null) {
	      instance = new SuoniSingleton();
	      instance.init();
	   }
	   return instance;
	}

	public void init(){
		// Extension added to every asset path, e.g. "data/suoni/salto." + estensione gives
		// "data/suoni/salto.ogg". These paths must match the names the asset manager loaded.
		estensione="ogg";
	}
	
	/**
	 * Every play method follows this pattern, with sound and vibration checked independently, so
	 * with sound off the device can still vibrate. The value 1.0f is full volume, and the vibrate
	 * argument is a duration in milliseconds, here 20.
	 */
	public void playSalto(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/salto." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(20);
	}
	public void playBoing(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/boing." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(100);
	}
	public void playMoneta(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/moneta." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(50);
	}
	public void playPartenza(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/partenza." + estensione, Sound.class).play(1.0f);			
		}
		// At 500 milliseconds this is the longest vibration among these effects.
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(500);
	}
	public void playBeep(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/beep." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(20);
	}
	public void playTreDueUno(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/tredueuno." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(200);
	}
	
	public void playOhOh(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/ohoh." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(100);
	}
	public void playOk(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/ok." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(20);
	}
	public void playStella(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/stella." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(40);
	}
	public void playClick1(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/click1." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(100);
	}
	
	public void playFine(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/fine." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(100);
	}
	
	public void playChiave(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/chiave." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(100);
	}
	public void playWarp(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/warp." + estensione, Sound.class).play(1.0f);			
		}
		if(Common.getVibrazioneOn()) Gdx.input.vibrate(100);
	}

	/**
	 * Music is set to loop and then started, only when sound is on, and it never triggers
	 * vibration. If play throws, the looping and play calls are made once more, and a second
	 * exception reaches the caller.
	 */
	public void suonaMusica(){
		if(Common.getSoundOn()){
			MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).setLooping(true);
			try{
				MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).play();
			}catch(Exception e){
				MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).setLooping(true);
				MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).play();
			}
		}
	}
	
	
	public void stopMusica(){
		// Each call looks the Music up again by path instead of keeping a reference, so it acts on
		// whatever instance the asset manager holds. Unlike suonaMusica, this method does not
		// check the sound setting.
		if(MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class)!=null) MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).stop();
	}
	
	public void pauseMusica(){
		if(MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class)!=null) MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).pause();
	}
	
	public void resumeMusica(){
		// Starts playback only when isPlaying is false, so calling it while the track runs does
		// nothing.
		if(MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class)!=null && MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).isPlaying()==false) MainApp.istanza.assets.get("data/suoni/musica." + estensione, Music.class).play();
	}
	
}
