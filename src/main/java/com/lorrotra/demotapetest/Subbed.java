/*
 * Routes the user to one of three archive screens by subscription tier and shows a toast naming
 * the section. The static flags and JSON endpoint strings sit here as shared settings.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/*
THIS CONTAINS AREA CONTROLS
* */
public class Subbed {
    static Boolean hasSubcribedToGold = false;
    static Boolean hasSubcribedToPlatinum = true;

    static String basicJsonUrl = "http://beats-host.example/tracks/jsonraptobeats302.php";
    /**
     * The gold and platinum tiers read the same endpoint; only the basic tier differs.
     */
    static String goldJsonUrl = "http://beats-host.example/tracks/jsonupdater/jsonraptobeatstest.php";
    static String platinumJsonUrl = "http://beats-host.example/tracks/jsonupdater/jsonraptobeatstest.php";


    /**
     * The parameters shadow the static flags of the same names, so only the passed values decide.
     * Platinum wins over gold, and with both false the basic archive opens. Passing a null Boolean
     * throws on unboxing.
     */
    public static void CheckIfSubscribed(Boolean hasSubcribedToPlatinum, Boolean hasSubcribedToGold, Context context){

        if (hasSubcribedToPlatinum) {
            Intent intentMainSongActivity = new Intent(context, BeatsArchivePlatinum.class);
            context.startActivity(intentMainSongActivity);

            Toast.makeText(context, "user userPlatinum section",
                    Toast.LENGTH_LONG).show();

        } else if (hasSubcribedToGold) {

            Intent intentMainSongActivity = new Intent(context, BeatsArchiveAdFree.class);
            context.startActivity(intentMainSongActivity);

            Toast.makeText(context, "userGold section",
                    Toast.LENGTH_LONG).show();

        } else {

            Intent intentMainSongActivity = new Intent(context, BeatsArchive2.class);
            context.startActivity(intentMainSongActivity);

            Toast.makeText(context, "basic user section",
                    Toast.LENGTH_LONG).show();
        }
    }
}
