package com.ta.mhav.fragment.registration;

import com.ta.mhav.managers.RestClient;

/**
 * This class provides persistent storage of data shared across classes.
 */
public class PersistentStore {

    /**
     * Static, so one value is shared across the process. It is null until setWebServiceApi is
     * called, and a later call replaces it for every reader.
     */
    private static RestClient.WebServiceApi webServiceApi;

    /**
     * Returns the currently set WebServiceApi.
     *
     * @return the currently set WebServiceApi.
     */
    public static RestClient.WebServiceApi getWebServiceApi() {
        return webServiceApi;
    }

    /**
     * Sets the WebServiceApi value to be utilized.
     *
     * @param webServiceApi the WebServiceApi to be utilized.
     */
    public static void setWebServiceApi(RestClient.WebServiceApi webServiceApi) {
        PersistentStore.webServiceApi = webServiceApi;
    }

}
