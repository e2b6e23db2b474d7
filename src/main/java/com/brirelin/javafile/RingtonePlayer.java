/*
 * Streams one of 41 fixed remote MP3 addresses through a single MediaPlayer kept in a static field
 * and shared by every instance. A caller builds a player with a 1-based track number and an
 * Activity, which shows a progress dialog and stops any current playback. It then calls
 * startPlaying, which resets the shared player, picks the address and begins asynchronous
 * preparation. MediaPlayer then calls back into the instance: onPrepared starts playback and
 * closes the dialog, onError closes it and replaces the player when the media server died, and
 * track start and end are passed to the Activity through OnTaskCompleted. The static pause and
 * stop methods act on whichever player the shared field holds at that moment.
 */
package com.brirelin.javafile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.widget.Toast;

/**
 * Registers itself as all four listeners on the shared player, so callbacks reach whichever
 * instance most recently ran startPlaying, not necessarily the one that created the dialog now on
 * screen.
 */
public class RingtonePlayer implements OnPreparedListener, OnBufferingUpdateListener, OnCompletionListener, OnErrorListener {
	/**
	 * Shared by every instance; onError replaces it with a new player after releasing it for
	 * error 100.
	 */
	public static MediaPlayer mediaPlayer = new MediaPlayer();
 
	int pos;
	public static String[] link; 
	/**
	 * 1-based track number from the caller; startPlaying maps 1 to 41 onto link1 to link41 and any
	 * other value onto link1.
	 */
	int source;
	/**
	 * Used as the context for the error toast and cast to OnTaskCompleted by TaskCompleted, so the
	 * Activity passed in must implement that interface.
	 */
	Activity act;
	public ProgressDialog dialog;
	
	/**
	 * Each linkN is a remote MP3 address handed directly to setDataSource; numbering starts at 1
	 * to match the source values.
	 */
	static final String     		
	link1 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ahmad%20Ya%20Habibi%20-%20Live%20in%20Kaladawa%20Tegal.mp3",
	link2 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ahmad%20Ya%20Habibi%20-%20Live%20in%20Rembun%20Bersholawat.mp3",
	link3 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Al%20Kaunu.mp3",
	link4 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Al%20Madad%20-%20Ya%20Rasulallah%20-%20Az%20Zahir%20Feat%20Habib%20Ali.mp3",
	link5 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Alangkah%20Indahnya.mp3",
	link6 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Allahu%20Allah.mp3",
	link7 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Allahumma%20-%20Sluku%20Sluku%20Batok%20-%20Az%20Zahir%20Feat%20Babul%20Musthofa.mp3",
	link8 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Allahumma%20Shalli%20Ala%20Sayyidina.mp3",
	link9 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Assalamu'alaik%20-%20Da'uni.mp3",
	link10 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Assalamu'alaik%20-%20Ya%20Rasulallah.mp3",
	link11 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Bi%20Mauliddin%20Nabi.mp3",
	link12 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Busyro%20Lana.mp3",
	link13 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Eling%20Eling%20-%20Az%20Zahir%20Feat%20Habib%20Ali.mp3",
	link14 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Hayyul%20Hadi.mp3",
	link15 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ilahana%20-%20Az%20Zahir%20Feat%20Habib%20Ali.mp3",
	link16 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ilahilas.mp3",
	link17 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Jadad%20Sulaiman.mp3",
	link18 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Lailahaillallah%20-%20Al%20Madad%20Ya%20Rasulallah%20-%20Az%20Zahir%20Feat%20Habib%20Ali.mp3",
	link19 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Maula%20Ya%20Sholli%20-%20Zaman%20Wis%20Putrah.mp3",
	link20 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Maulana%20Ya%20Maulanana.mp3",
	link21 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Miftahul%20Jannah.mp3",
	link22 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Padang%20Bulan%20-%20Live%20in%20Rembun%20Bersholawat.mp3",
	link23 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Pepali%20Ki%20Ageng%20Selo.mp3",
	link24 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Qod%20Kafani%20-%20Az%20Zahir%20Feat%20Habib%20Ali.mp3",
	link25 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Qomarun%20-%20Az%20Zahir%20Feat%20Habib%20Ali%20-%20Live%20in%20Kaladawa%20Tegal.mp3",
	link26 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Qosidah%20Burdah%20-%20Az%20Zahir%20Feat%20Habib%20Ali%20-%20Live%20in%20Kaladawa%20Tegal.mp3",
	link27 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Rohman%20Ya%20Rohman%20-%20Live%20in%20Gintung%20Bersholawat.mp3",
	link28 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Salamun%20'Alaik.mp3",
	link29 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Shalatullah%20Salamullah.mp3",
	link30 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Sidnan%20Nabi%20-%20Indian%20Version.mp3",
	link31 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Subhanallah%20-%20Az%20Zahir%20Feat%20Habib%20Ali.mp3",
	link32 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Syair%20Zaman%20(Sholawat%20Badar).mp3",
	link33 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Thala'al%20Badru.mp3",
	link34 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ya%20Hanana%20-%20Az%20Zahir%20Feat%20Habib%20Ali%20-%20Live%20in%20Kaladawa%20Tegal.mp3",
	link35 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ya%20La%20Qalbi.mp3",
	link36 = "https://archive.org/download/AzZahirPekalongan/Az%20Zahir%20Pekalongan/Ya%20Rasulallah%20-%20Indian%20Version.mp3",
	link37 = "https://archive.org/download/mp3azzahir/Az%20Zahir%20Rouhi%20Fidak.mp3",
	link38 = "https://archive.org/download/AzZahirSuketTeki/Az%20Zahir%20-%20Suket%20Teki.mp3",
	link39 = "https://archive.org/download/KidungJagadKasmaranAzZahir/Kidung%20Jagad%20(Kasmaran)%20-%20Az%20Zahir.mp3",
	link40 = "https://archive.org/download/AzZahirIbuAkuRindu/Az%20Zahir%20-%20Ibu%20Aku%20Rindu.mp3",
	link41 = "https://archive.org/download/YaRomadhonVersiAzZahir/Ya%20Romadhon%20Versi%20Az%20Zahir.mp3";

	// link[N-1] is linkN, so callers can read an entry's address without building a player.
	static {
		link = new String[] {
			link1, link2, link3, link4, link5, link6, link7, link8, link9, link10, link11, link12, link13,
			link14, link15, link16, link17, link18, link19, link20, link21, link22, link23, link24,
			link25, link26, link27, link28, link29, link30, link31, link32, link33, link34, link35,
			link36, link37, link38, link39, link40, link41
		};
	}

 
	/**
	 * The progress dialog is shown here and only dismissed in onPrepared, onError or when
	 * startPlaying fails, so constructing without calling startPlaying leaves it on screen.
	 */
	public RingtonePlayer(int source, Activity act) {
		dialog = new ProgressDialog(act);
		dialog.setMessage("Preparing...");
		dialog.show();
		// Stopping here halts a track left playing by an earlier instance as soon as a new one is
		// built, before startPlaying runs.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		// Stream type has to be set before the player is prepared, which startPlaying only begins
		// later, so the track plays on the music stream.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.source = source;
		this.act = act;
    }


	public void startPlaying() {
		try {
			// reset puts the shared player back into its idle state from whatever state the last
			// track left it in, which setDataSource requires; without it a second track would
			// throw here and end up in the catch block.
			mediaPlayer.reset();
			// Example: source 7 selects link7, the same string as link[6]; 0, negative values and
			// 42 or higher all fall through to the final else and play link1.
			if(source==1) mediaPlayer.setDataSource(link1);
			else if(source==2) mediaPlayer.setDataSource(link2);
			else if(source==3) mediaPlayer.setDataSource(link3);
			else if(source==4) mediaPlayer.setDataSource(link4);
			else if(source==5) mediaPlayer.setDataSource(link5);
			else if(source==6) mediaPlayer.setDataSource(link6);
			else if(source==7) mediaPlayer.setDataSource(link7);
			else if(source==8) mediaPlayer.setDataSource(link8);
			else if(source==9) mediaPlayer.setDataSource(link9);
			else if(source==10) mediaPlayer.setDataSource(link10);
			else if(source==11) mediaPlayer.setDataSource(link11);
			else if(source==12) mediaPlayer.setDataSource(link12);
			else if(source==13) mediaPlayer.setDataSource(link13);
			else if(source==14) mediaPlayer.setDataSource(link14);
			else if(source==15) mediaPlayer.setDataSource(link15);
			else if(source==16) mediaPlayer.setDataSource(link16);
			else if(source==17) mediaPlayer.setDataSource(link17);
			else if(source==18) mediaPlayer.setDataSource(link18);
			else if(source==19) mediaPlayer.setDataSource(link19);
			else if(source==20) mediaPlayer.setDataSource(link20);
			else if(source==21) mediaPlayer.setDataSource(link21);
			else if(source==22) mediaPlayer.setDataSource(link22);
			else if(source==23) mediaPlayer.setDataSource(link23);
			else if(source==24) mediaPlayer.setDataSource(link24);
			else if(source==25) mediaPlayer.setDataSource(link25);
			else if(source==26) mediaPlayer.setDataSource(link26);
			else if(source==27) mediaPlayer.setDataSource(link27);
			else if(source==28) mediaPlayer.setDataSource(link28);
			else if(source==29) mediaPlayer.setDataSource(link29);
			else if(source==30) mediaPlayer.setDataSource(link30);
			else if(source==31) mediaPlayer.setDataSource(link31);
			else if(source==32) mediaPlayer.setDataSource(link32);
			else if(source==33) mediaPlayer.setDataSource(link33);
			else if(source==34) mediaPlayer.setDataSource(link34);
			else if(source==35) mediaPlayer.setDataSource(link35);
			else if(source==36) mediaPlayer.setDataSource(link36);
			else if(source==37) mediaPlayer.setDataSource(link37);
			else if(source==38) mediaPlayer.setDataSource(link38);
			else if(source==39) mediaPlayer.setDataSource(link39);
			else if(source==40) mediaPlayer.setDataSource(link40);
			else if(source==41) mediaPlayer.setDataSource(link41);
			else mediaPlayer.setDataSource(link1);
			
			// Listeners are set on every call because the player is shared: this instance replaces
			// any earlier one's listeners, and a player newly created in onError starts with none
			// until this runs.
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			// prepareAsync returns at once; playback starts only when onPrepared is called, and
			// the dialog stays up until onPrepared or onError runs.
			mediaPlayer.prepareAsync();
		}
		catch (Exception e) {
			// Errors from setDataSource or prepareAsync are logged, and the progress dialog goes.
			e.printStackTrace();
			if(dialog.isShowing())
				dialog.dismiss();
		}
	}
 
	/**
	 * Static, so it needs no instance and works on whichever player mediaPlayer holds now,
	 * including a fresh one created by onError.
	 */
	public static void pausePlaying() {
		mediaPlayer.pause();
	}

	/**
	 * Like pausePlaying, this acts on the current shared player rather than on a particular
	 * instance.
	 */
	public static void stopPlaying() {
		mediaPlayer.stop();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	   	// A new forwarder is built for each callback; it passes the end of the track, or an error
	   	// that returned false, on to the Activity.
	   	TaskCompleted t = new TaskCompleted();
	   	t.onTaskCompleted();
	}
 
	/**
	 * Buffering percentages arrive here and are dropped.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback begins first, then the Activity is told the track started, and the dialog
		// closes last.
		mp.start();
		TaskCompleted t = new TaskCompleted();
	   	t.onTaskStart();
	    if(dialog.isShowing())
	    	dialog.dismiss();
	}
	
	/**
	 * Every error dismisses the progress dialog; only what == 100 gets more handling. Returning
	 * false makes MediaPlayer also call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	    if(dialog.isShowing())
	    	dialog.dismiss();
	    if(what==MediaPlayer.MEDIA_ERROR_SERVER_DIED){
	    	Toast.makeText(act, "Data Error", Toast.LENGTH_SHORT).show();
	        // The released player is unusable, so the next instance gets a new one.
	        mediaPlayer.release();
	        mediaPlayer = new MediaPlayer();
	    }
	    return false;
	   }
								
	/**
	 * Implemented by the Activity given to the constructor; onTaskStart follows a successful
	 * prepare, and onTaskCompleted follows the end of a track or an error.
	 */
	public interface OnTaskCompleted {
		public void onTaskCompleted();
		public void onTaskStart();
	}
			
	/**
	 * Inner rather than static so it can read the enclosing instance's act field; each method just
	 * delegates to that Activity.
	 */
	class TaskCompleted implements OnTaskCompleted {
		OnTaskCompleted listener;
	    
		public TaskCompleted(){
	    	// The cast throws ClassCastException when the Activity does not implement
	    	// OnTaskCompleted, and that would happen inside a MediaPlayer callback rather than at
	    	// construction of RingtonePlayer.
	    	listener = (OnTaskCompleted) act;
	    }
								
		@Override
		public void onTaskCompleted() {
			listener.onTaskCompleted();
		}
								
		@Override
		public void onTaskStart() {
			listener.onTaskStart();
		}
	}
	
	public void putExtra(String mp3resume3, int mp3resume6) {
	}

}
