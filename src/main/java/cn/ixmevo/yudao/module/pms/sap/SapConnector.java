/*
 * Supplies SAP JCo with the connection settings for one named RFC destination, taken from the
 * sap.jco.* properties. After injection, Spring calls register, which hands this provider to JCo's
 * Environment; shutdown unregisters it. getDestination asks JCoDestinationManager for the
 * configured name, and JCo then calls back into getDestinationProperties to build the connection,
 * so register must run first. The values are injected once at startup, so changing them needs a
 * restart.
 */
package cn.ixmevo.yudao.module.pms.sap;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 提供 SAP 同步任务与 SapController 调用的 SAP RFC 目标；连接参数取自 sap.jco.* 设置，经本 DestinationDataProvider 交给 JCo
 */
@Component
public class SapConnector implements DestinationDataProvider {

    @Value("${sap.jco.destination}")
    private String destinationName;
    @Value("${sap.jco.ashost}")
    private String ashost;
    @Value("${sap.jco.sysnr}")
    private String sysnr;
    @Value("${sap.jco.client}")
    private String client;
    @Value("${sap.jco.user}")
    private String user;
    @Value("${sap.jco.passwd}")
    private String passwd;
    @Value("${sap.jco.lang}")
    private String lang;
    @Value("${sap.jco.pool-capacity}")
    private String poolCapacity;
    @Value("${sap.jco.peak-limit}")
    private String peakLimit;

    @PostConstruct
    public void register() {
        Environment.registerDestinationDataProvider(this);
    }

    @PreDestroy
    public void unregister() {
        Environment.unregisterDestinationDataProvider(this);
    }

    @Override
    public Properties getDestinationProperties(String name) {
        // Any other name gets null, so this provider serves only the one configured destination.
        if (!destinationName.equals(name)) {
            return null;
        }
        Properties properties = new Properties();
        properties.setProperty(JCO_ASHOST, ashost);
        properties.setProperty(JCO_SYSNR, sysnr);
        properties.setProperty(JCO_CLIENT, client);
        properties.setProperty(JCO_USER, user);
        properties.setProperty(JCO_PASSWD, passwd);
        properties.setProperty(JCO_LANG, lang);
        properties.setProperty(JCO_POOL_CAPACITY, poolCapacity);
        properties.setProperty(JCO_PEAK_LIMIT, peakLimit);
        return properties;
    }

    @Override
    public boolean supportsEvents() {
        // No change events are raised, so the listener passed below is ignored.
        return false;
    }

    @Override
    public void setDestinationDataEventListener(DestinationDataEventListener listener) {
    }

    /**
     * Valid only after register has run. JCo builds the destination from the properties supplied
     * above.
     */
    public JCoDestination getDestination() throws JCoException {
        return JCoDestinationManager.getDestination(destinationName);
    }

}
