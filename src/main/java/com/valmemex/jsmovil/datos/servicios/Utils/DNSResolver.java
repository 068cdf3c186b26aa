/*
 * Runnable that resolves a host name and stores the address behind synchronized get and set, so
 * another thread can read it; get returns null until resolution succeeds, and stays null if it
 * fails.
 */
package com.valmemex.jsmovil.datos.servicios.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DNSResolver implements Runnable {
    private String domain;
    private InetAddress inetAddr;

    public DNSResolver(String domain) {
        this.domain = domain;
    }

    public synchronized InetAddress get() {
        return inetAddr;
    }

    @Override
    public void run() {
        try {
            InetAddress addr = InetAddress.getByName(domain);
            set(addr);
        } catch (UnknownHostException e) {
        }
    }

    public synchronized void set(InetAddress inetAddr) {
        this.inetAddr = inetAddr;
    }
}
