/*
 * Stand-in for the photo FTP server that ActivityKbPhoto uploads to, which can't be had here:
 * Apache FtpServer (a served package) on 127.0.0.1:40020 with the account the app names, keeping
 * the files under target/ftp-stand-in. The web stand-in serves them back as the photo URLs.
 * Started with the web stand-in.
 */
package stubs;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public final class FtpStandIn {
    public static final int PORT = 40020;
    public static final File HOME = new File("target/ftp-stand-in").getAbsoluteFile();
    private static FtpServer running;

    private FtpStandIn() {
    }

    public static synchronized void start() throws FtpException {
        if (running != null) {
            return;
        }
        File photos = new File(HOME, "DSKBBohum");
        photos.mkdirs();
        for (File old : photos.listFiles()) {
            old.delete();
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(PORT);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setPassivePorts("40100-40120");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("ftp_user");
        user.setPassword("<FTP_PASSWORD>");
        user.setHomeDirectory(HOME.getPath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        running = factory.createServer();
        running.start();
    }
}
