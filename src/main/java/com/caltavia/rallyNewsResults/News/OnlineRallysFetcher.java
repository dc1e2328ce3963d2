/*
 * Fetches the online rally list as JSON from a backend on a background thread and parses it with
 * Gson into a ResultsHolder. It stores the holder's items in the app-wide news manager and sends
 * the same list in a local broadcast. Any exception from the network, parsing or storage is caught
 * in run and only printed. Whether anything is stored or broadcast then depends on how far the
 * fetch got before the exception.
 */
package com.caltavia.rallyNewsResults.News;

import Model.ResultsHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import okhttp3.OkHttpClient;

import java.io.Reader;
import java.util.ArrayList;

public class OnlineRallysFetcher extends Thread {

    private final OkHttpClient httpClient = new OkHttpClient();
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private Context context;

    public OnlineRallysFetcher(Context ctx) {
        this.context = ctx;
    }

    public void loadOnlineRallys() {

        String url = "http://rally-backend.example/rnr_backend/get_rallys_online.php";

            // The reader comes from the shared OkHttpClient; how failures are handled while
            // fetching is decided inside AppUtils.
            Reader result = AppUtils.fetchReader(httpClient, url);
            ResultsHolder results  = gson.fromJson(result, ResultsHolder.class);
            // The same list object is both kept by the manager and put into the broadcast.
            ArrayList rallys = (ArrayList) results.items;

        /**
         * Guardar os rallys online na lista correspondente
         */

        RallyNewsResults.getInstance().getNewsManager().setOnlineRallys(rallys);


        // ENVIA A LISTA PARA O ACTIVITY ATRAVES DO BROADCAST RECEIVER
        Intent intent = new Intent();
        intent.setAction("action_send_online_rallys");
        // Receivers for "action_send_online_rallys" read the list under
        // "bundleKeyOnlineRallysList".
        intent.putExtra("bundleKeyOnlineRallysList", rallys);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }


    // CASO OCORRA ALGUMA EXCEPÇAO
    @Override
    public void run() {
        super.run();
        try{
            // Wrapping the call means a failed fetch ends the thread quietly instead of throwing
            // an uncaught exception.
            loadOnlineRallys();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
