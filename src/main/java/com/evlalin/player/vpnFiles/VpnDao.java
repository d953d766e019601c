package com.evlalin.player.vpnFiles;

import java.util.ArrayList;

public interface VpnDao {

    void insertServer(ServerFile server);

    void updateServer(ServerFile server);

    void updateServerDetails(int id, String oldCountry, String newCountry, String newFilename, String newUri, String newCountryCode, String newLogo);

    ArrayList<ServerFile> getAllServers();

    ArrayList<ServerFile> getSavedServers();

    ServerFile findServerByCountry(String country);

    void updateServerInfo(String uri, int id, String icon);

    void deleteServerByCountry(String country);

    /**
     * Synchronises the local server list with the given list: removes local
     * servers missing from it, updates existing ones and inserts new ones
     * as remote servers.
     */
    default void syncServerList(ArrayList<ServerFile> fresh) {
        // Remove any local server not present in the fresh list
        ArrayList<ServerFile> local = getAllServers();
        // Servers match by exact country name. A local server with a null name throws here.
        for (ServerFile s : local) {
            boolean found = false;
            for (ServerFile f : fresh) {
                if (s.getCountryName().equals(f.getCountryName())) { found = true; break; }
            }
            if (!found) deleteServerByCountry(s.getCountryName());
        }
        // Update existing servers, insert new ones as remote
        for (ServerFile server : fresh) {
            // Existing servers only get their file path and logo updated. New ones are marked
            // remote on the passed object itself before insert.
            ServerFile existing = findServerByCountry(server.getCountryName());
            if (existing != null) {
                updateServerInfo(server.getFilePath(), existing.getId(), server.getLogo());
            } else {
                server.setRemoteVpn(true);
                insertServer(server);
            }
        }
    }
}
