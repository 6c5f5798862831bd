/*
 * Suppresses tab completion of command names at the packet level for players without the BPS.TAB
 * permission. The adapter listens asynchronously at highest priority for client tab-complete
 * requests. When the typed text is a single slash-prefixed token and the BLOCK_TAB_OLD config flag
 * is on, the request is cancelled and an empty server reply is sent instead.
 */
package torvito.bukkit.tab.legacy;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import org.bukkit.entity.Player;

import torvito.bukkit.bps.BPSMain;

public class Protocol extends PacketAdapter {
    private static final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);

    /**
     * Registers for the client TAB_COMPLETE packet only, handled off the main thread at the
     * highest listener priority.
     */
    public Protocol() {
        super(
                plugin,
                ListenerPriority.HIGHEST,
                Collections.singletonList(PacketType.Play.Client.TAB_COMPLETE),
                ListenerOptions.ASYNC
        );
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        PacketContainer packet = event.getPacket();
        ProtocolManager protocol = ProtocolLibrary.getProtocolManager();
        if (event.getPacketType() == PacketType.Play.Client.TAB_COMPLETE){
            if (!player.hasPermission("BPS.TAB")){
                if (packet.getStrings().read(0).startsWith("/")){
                    String[] msg = packet.getStrings().read(0).split(" ");
                    // split drops trailing empty strings, so both "/pl" and "/pl " give one
                    // element and are blocked, while "/pl x" gives two and passes through, leaving
                    // argument completion untouched.
                    if (msg.length == 1){
                        if (plugin.getConfig().getBoolean("BPS-FREE.TABS.BLOCK_TAB_OLD")){
                            // Cancelling keeps the server from handling the request, so the empty
                            // reply below is the only answer the client gets.
                            event.setCancelled(true);
                            // Answer the request with an empty suggestion list
                            String[] tabList = new String[0];
                            PacketContainer tabComplete =
                                    protocol.createPacket(PacketType.Play.Server.TAB_COMPLETE);
                            tabComplete.getStringArrays().write(0, tabList);
                            try {
                                protocol.sendServerPacket(player, tabComplete);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        }
    }
}
