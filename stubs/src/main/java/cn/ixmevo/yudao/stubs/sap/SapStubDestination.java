package cn.ixmevo.yudao.stubs.sap;

import cn.hutool.core.util.StrUtil;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Properties;

/**
 * STAND-IN for an SAP RFC destination (JCo): the SAP system answering here is the stand-in
 * SapStubSystem, which runs on this machine. So the destination is reached only when its
 * jco.client.ashost names an address of this machine, and the logon needs a client and a user.
 */
public class SapStubDestination implements JCoDestination {

    private final String name;
    private final Properties properties;

    public SapStubDestination(String name, Properties properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public JCoRepository getRepository() throws JCoException {
        connect();
        return SapStubSystem.INSTANCE::newFunction;
    }

    @Override
    public void ping() throws JCoException {
        connect();
    }

    void connect() throws JCoException {
        String host = properties.getProperty(DestinationDataProvider.JCO_ASHOST);
        if (StrUtil.isBlank(host) || !isLocal(host)) {
            throw new JCoException("JCO_ERROR_COMMUNICATION", "destination " + name + ": partner " + host + " not reached");
        }
        if (StrUtil.isBlank(properties.getProperty(DestinationDataProvider.JCO_CLIENT))
                || StrUtil.isBlank(properties.getProperty(DestinationDataProvider.JCO_USER))) {
            throw new JCoException("JCO_ERROR_LOGON_FAILURE", "destination " + name + ": client and user are required");
        }
    }

    private static boolean isLocal(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || NetworkInterface.getByInetAddress(address) != null;
        } catch (Exception e) {
            return false;
        }
    }

}
