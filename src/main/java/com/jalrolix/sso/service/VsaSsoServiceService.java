/*
 * Builds a JAX-WS client for a SOAP service from a fixed WSDL URL and service QName, and hands out
 * typed VsaSsoService proxies for the VsaSsoServicePort port. The static initializer parses the
 * URL once. A parse failure is stored rather than thrown, so it surfaces only when a constructor
 * without a URL argument calls __getWsdlLocation. Constructors that take a URL bypass that check.
 * getVsaSsoServicePort asks the base Service for a proxy at the named port, optionally with
 * features.
 */
package com.jalrolix.sso.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS client for the VsaSsoServiceService web service.
 */
@WebServiceClient(name = "VsaSsoServiceService", targetNamespace = "http://service.vsaadmin.jalrolix.com/", wsdlLocation = "http://203.0.113.10:9004/vsaadminv3/VsaSsoService?wsdl")
public class VsaSsoServiceService
    extends Service
{

    /**
     * Exactly one of this field and the exception field below is non-null after static
     * initialization: the parsed URL on success, or the wrapped error on failure.
     */
    private final static URL VSASSOSERVICESERVICE_WSDL_LOCATION;
    private final static WebServiceException VSASSOSERVICESERVICE_EXCEPTION;
    private final static QName VSASSOSERVICESERVICE_QNAME = new QName("http://service.vsaadmin.jalrolix.com/", "VsaSsoServiceService");

    static {
        // Locals are assigned inside try/catch and copied afterwards because each static final
        // field may be assigned only once.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://203.0.113.10:9004/vsaadminv3/VsaSsoService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        VSASSOSERVICESERVICE_WSDL_LOCATION = url;
        VSASSOSERVICESERVICE_EXCEPTION = e;
    }

    public VsaSsoServiceService() {
        super(__getWsdlLocation(), VSASSOSERVICESERVICE_QNAME);
    }

    public VsaSsoServiceService(WebServiceFeature... features) {
        super(__getWsdlLocation(), VSASSOSERVICESERVICE_QNAME, features);
    }

    /**
     * Uses the caller's WSDL URL, so neither the built-in address nor any stored parse error is
     * involved.
     */
    public VsaSsoServiceService(URL wsdlLocation) {
        super(wsdlLocation, VSASSOSERVICESERVICE_QNAME);
    }

    public VsaSsoServiceService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, VSASSOSERVICESERVICE_QNAME, features);
    }

    public VsaSsoServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VsaSsoServiceService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns VsaSsoService
     */
    @WebEndpoint(name = "VsaSsoServicePort")
    public VsaSsoService getVsaSsoServicePort() {
        // The local part must match the port name in the WSDL for getPort to resolve the endpoint
        // and bind it to the VsaSsoService interface.
        return super.getPort(new QName("http://service.vsaadmin.jalrolix.com/", "VsaSsoServicePort"), VsaSsoService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VsaSsoService
     */
    @WebEndpoint(name = "VsaSsoServicePort")
    public VsaSsoService getVsaSsoServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://service.vsaadmin.jalrolix.com/", "VsaSsoServicePort"), VsaSsoService.class, features);
    }

    /**
     * Rethrows the same stored exception instance on every call, so every default-constructed
     * instance fails the same way when the built-in URL did not parse.
     */
    private static URL __getWsdlLocation() {
        if (VSASSOSERVICESERVICE_EXCEPTION!= null) {
            throw VSASSOSERVICESERVICE_EXCEPTION;
        }
        return VSASSOSERVICESERVICE_WSDL_LOCATION;
    }

}
