/*
 * Background task that loads the saved locale configuration from the app-private file
 * "launcher.preferences", then hands it to the launcher on the main thread. The file is read in a
 * fixed order: a UTF string for the locale, then an int for mcc and an int for mnc. If the file is
 * missing or a read fails, the fields not yet read keep their default values. For example, if the
 * locale is read but the first readInt fails, mcc and mnc keep their defaults.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class Launcher$8 extends AsyncTask<Void, Void, Launcher$LocaleConfiguration>
{
	@Override
 public final Launcher$LocaleConfiguration doInBackground(Void[] avoid1) {
     Context context;
     DataInputStream datainputstream;
     Launcher$LocaleConfiguration localeconfig;
     localeconfig = new Launcher$LocaleConfiguration();
     context = launcher;
     datainputstream = null;
     try {
             datainputstream =  new DataInputStream(context.openFileInput("launcher.preferences"));
             localeconfig.locale = datainputstream.readUTF();
             localeconfig.mcc = datainputstream.readInt();
             localeconfig.mnc = datainputstream.readInt();
         }
         catch(FileNotFoundException filenotfoundexception)
         {
     } catch (IOException e) {
	} finally {
    	 // The stream is null if opening the file failed, so close is only attempted on a stream
    	 // that was opened.
    	 if(datainputstream != null)
         {
             try
             {
                 datainputstream.close();
             }
             catch(IOException ioexception)
             {	}
         }
	}
     // The configuration is always returned, never null, so onPostExecute can rely on it.
     return localeconfig;
 }

@Override
public final void onPostExecute(Launcher$LocaleConfiguration localeconfiguration)
    {
        // onPostExecute runs on the main thread. The configuration is stored first so the loaded
        // callback can read it.
        Launcher.setLocaleConfiguration(localeconfiguration);
        Launcher.onLocaleConfigurationLoaded(launcher);
    }

final Launcher launcher;

    public Launcher$8(Launcher launcher1)
    {
        super();
        launcher = launcher1;
    }
}
