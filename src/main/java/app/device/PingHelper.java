/*
 * Checks whether a host answers ping by running the system ping or ping6 command and reporting
 * true or false through PingCallback. The address form picks the command, all output is read, and
 * then the exit code and the packet-loss text decide the result.
 */
package app.device;

import logger.Logger2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class PingHelper {

    /**
     * getByName parses a literal address without a lookup but resolves a hostname, so a name that
     * resolves to an IPv6 address also counts; unresolvable input yields false.
     */
    public static boolean isIpv6Address(String str) {
        try {
            return InetAddress.getByName(str) instanceof Inet6Address;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static void ping(String str,PingCallback cb) {
        String command;

        Runtime runtime = Runtime.getRuntime();
        Process proc[] = {null};

        command ="ping -c 2 -w 2 "+str;
        // Two echo requests with a two-second deadline. The array form passes the address as one
        // argument, while command is used only in the warning log.
        String[] commandArgs = {"ping", "-c", "2", "-w", "2", str};


        if(isIpv6Address(str)){
            command ="ping6 -c 2 -w 2 "+str+"%wlan0";
            commandArgs = new String[]{"ping6", "-c", "2", "-w", "2", str + "%wlan0"};
        }

        try {
            proc[0] =runtime.exec(commandArgs);
            InputStream inputstream = proc[0].getInputStream();
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            StringBuffer sb = new StringBuffer();
            String str_tmp;
            // All output is drained before waitFor, so the process cannot stall on a full pipe.
            while((str_tmp  = bufferedreader.readLine()) !=null){
                sb.append(str_tmp);
            }
            if (proc[0].waitFor() == 0){
                cb.onResult(true);
            } else {
                // A nonzero exit counts as reachable only if the output reports packet loss below 100%.
                if(sb.indexOf("100% packet loss") != -1 || sb.indexOf("packet loss") == -1)
                    cb.onResult(false);
                else
                    cb.onResult(true);
            }
        } catch (Exception ex) {
            // On any exception cb is never called.
            Logger2.warn("ping ", " cmd: "+command+" "+ex.getMessage());
        } finally{
            if(proc[0] != null)
                proc[0].destroy();
            runtime.gc();
        }
    }

    public interface PingCallback {
        void onResult(boolean ok);
    }
}
