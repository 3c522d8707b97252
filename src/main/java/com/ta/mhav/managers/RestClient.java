/*
 * Builds the Retrofit 1 service used to call the back end at Constants.getBaseUrl(), and supplies
 * two static helpers around it. Each getApiService call builds a fresh RestAdapter on a new OkHttp
 * client that has no timeouts and a new CookieStore. It then turns WebServiceApi into a proxy
 * whose methods run synchronously on the calling thread. Endpoints that return the raw Response
 * can be turned into text with getResponseJson. isAvailable is a separate HEAD probe that does not
 * use the adapter at all.
 */
package com.ta.mhav.managers;

import com.google.gson.JsonArray;
import com.jakewharton.retrofit.Ok3Client;
import com.ta.mhav.model.Appointment;
import com.ta.mhav.model.Basket;
import com.ta.mhav.model.Category;
import com.ta.mhav.model.Conversation;
import com.ta.mhav.model.EmailWrapper;
import com.ta.mhav.model.Grantor;
import com.ta.mhav.model.Login;
import com.ta.mhav.model.Message;
import com.ta.mhav.model.MessageModel;
import com.ta.mhav.model.MyAllergy;
import com.ta.mhav.model.MyImmunization;
import com.ta.mhav.model.MyLabs;
import com.ta.mhav.model.MyMedication;
import com.ta.mhav.model.MyProblem;
import com.ta.mhav.model.MyReport;
import com.ta.mhav.model.MyVisitSummaries;
import com.ta.mhav.model.MyVital;
import com.ta.mhav.model.PersonalInfo;
import com.ta.mhav.model.registration.EmailResponse;
import com.ta.mhav.model.registration.NonPatientInfo;
import com.ta.mhav.model.registration.RegistrationCheckResponse;
import com.ta.mhav.model.registration.RegistrationComplete;
import com.ta.mhav.model.registration.RegistrationCredentials;
import com.ta.mhav.model.registration.RegistrationPersonalInfo;
import com.ta.mhav.model.registration.SecurityQuestions;
import com.ta.mhav.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public class RestClient {

    /**
     * Builds a new OkHttp client and adapter on every call. The base URL is read from
     * Constants.getBaseUrl() at that moment, so a changed base URL takes effect on the next
     * getApiService call. LogLevel.NONE means the AndroidLog tag receives no request logging.
     */
    private RestAdapter getAdapter() {
        OkHttpClient okHttpClient = getUnsafeOkHttpClient();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.getBaseUrl())
                .setClient(new Ok3Client(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("Retrofit MyHealth"))
                .build();
        return restAdapter;
    }

    /**
     * Returns a Retrofit 1 proxy. Its interface methods block the calling thread, and on a network
     * failure or a non-2xx status they throw RetrofitError instead of returning.
     */
    public WebServiceApi getApiService() {
        WebServiceApi api = getAdapter().create(WebServiceApi.class);
        return api;
    }


    /**
     * Reads the whole body as text. Lines are appended without separators, so a body of the three
     * lines {, "a": 1 and } comes back as {"a": 1}. That keeps JSON intact but changes multi-line
     * text.
     */
    public static String getResponseJson(Response result){
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        // Ok3Client hands on no body at all when the reply says its length is 0.
        if (result.getBody() == null) return "";
        try {
            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

            String line;
            try {
                // An IOException while reading is printed and the loop ends, so the caller gets
                // whatever was read so far, possibly an empty string, instead of an exception.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
              e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Probes connectivity with a HEAD request, performing network I/O on the calling thread.
     */
    public static boolean isAvailable() {
        boolean result = false;
        try {
            // Uses the system property mhav.probeUrl when it is set, otherwise the default shown.
            // A malformed value throws MalformedURLException, which is an IOException, so it makes
            // the method return false.
            URL url = new URL(System.getProperty("mhav.probeUrl", "http://www.google.com/"));
            HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
            urlConnect.setRequestMethod("HEAD");
            int status = urlConnect.getResponseCode();
            // Any status from 200 to 399 counts as available: for example, 301 gives true and 404
            // gives false.
            if (status >= HttpURLConnection.HTTP_OK && status <= 399)
                result = true;
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * Builds the OkHttp client behind every adapter. Any exception during building is rethrown
     * unchecked, so getApiService fails at once rather than returning a service without a client.
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // In OkHttp a timeout of 0 means no timeout, so connect, write and read can each wait
            // indefinitely on a server that does not answer.
            builder.connectTimeout(0, TimeUnit.MILLISECONDS);
            builder.writeTimeout(0, TimeUnit.MILLISECONDS);
            builder.readTimeout(0, TimeUnit.MILLISECONDS);
            // Each client built here gets its own new CookieStore instance as its OkHttp cookie
            // jar.
            builder.cookieJar(new CookieStore());
            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public interface WebServiceApi {
        //Login
        @POST("/rest/auth/offline")
        Response login(@Body Login.LoginRequest request);

        /**
         * Uses the same path as login but as a GET, with the refresh token as a query parameter,
         * and converts the reply straight to LoginResponse.
         */
        @GET("/rest/auth/offline")
        Login.LoginResponse refreshToken(@Query("refreshToken") String refreshToken);

        @GET("/rest/userAccount/self")
        Response userAccount(@Header("Authorization") String authHeader);

        //Registration
        @GET("/controller/registerCredentials/email")
        EmailResponse getEmail();

        @PUT("/controller/registerCredentials")
        Response registerCredentials(@Body RegistrationCredentials registrationCredentials);

        @PUT("/controller/registerPersonalInfo")
        RegistrationCheckResponse registerPersonalInfo(@Body RegistrationPersonalInfo registrationPersonalInfo);

        @GET("/controller/registerNonPatient")
        NonPatientInfo getNonPatientInfo();

        @PUT("/controller/registerNonPatient")
        Response registerNonPatient(@Body NonPatientInfo nonPatientInfo);

        @PUT("/controller/registerSecurityQuestions")
        RegistrationComplete registerSecurityQuestions(@Body SecurityQuestions securityQuestions);

        /**
         * Returns the reply as a raw Gson JsonArray rather than as a model class.
         */
        @GET("/rest/userAccount/validateUsername")
        JsonArray validateUsername(@Query("fieldId") String fieldId, @Query("fieldValue") String fieldValue);

        //Appointments
        @GET("/rest/patient/{id}/appointments")
        List<Appointment> getAppointments(@Header("Authorization") String authHeader, @Path("id") String mhpid, @Query("startDate") String startDate, @Query("endDate") String endDate);

        //Record
        @GET("/rest/patient/{id}/allergies?status=current")
        List<MyAllergy> getMyCurrentAllergies(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        /**
         * The status filter is part of the literal path, so the current and historical variants
         * differ only in that fixed query string. Medications and problems below use the same
         * pattern.
         */
        @GET("/rest/patient/{id}/allergies?status=historical")
        List<MyAllergy> getMyHistoricalAllergies(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/medications?status=current")
        List<MyMedication> getMyCurrentMedications(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/medications?status=historical")
        List<MyMedication> getMyHistoricalMedications(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/problems?status=current")
        List<MyProblem> getMyCurrentProblems(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/problems?status=historical")
        List<MyProblem> getMyHistoricalProblems(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/immunizations")
        List<MyImmunization> getMyImmunizations(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/vitals")
        List<MyVital> getMyVitals(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/labs")
        List<MyLabs> getMyLabs(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        @GET("/rest/patient/{id}/reports")
        List<MyReport> getMyReports(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        /**
         * Appointment requests, personal info and email use the /rest/person/{id} prefix, unlike
         * the record reads, which sit under /rest/patient/{id}.
         */
        @POST("/rest/person/{id}/appointmentRequests")
        Response newAppointment(@Header("Authorization") String authHeader,@Path("id") String mhpid, @Body Appointment.AppointmentRequest appointmentRequest);

        @GET("/rest/person/{id}/personalInfo")
        PersonalInfo personalInfo(@Header("Authorization") String authHeader,@Path("id") String mhpid);

        @PUT("/rest/person/{id}/personalInfo")
        Response personalInfoEdit(@Header("Authorization") String authHeader,@Path("id") String mhpid,@Body PersonalInfo request);

        @PUT("/rest/person/{id}/email")
        Response emailEdit(@Header("Authorization") String authHeader,@Path("id")String id, @Body EmailWrapper emailWrapper);

        //Messages
        @GET("/rest/patient/{mhpid}/messages/list")
        List<Message> getMessages(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid);

        @GET("/rest/patient/{mhpid}/messages/baskets")
        List<Basket> getBaskets(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid);

        @GET("/rest/patient/{mhpid}/messages/categories")
        List<Category> getCategories(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid);

        @GET("/rest/patient/{mhpid}/messages/attachmentUrl")
        Conversation.Attachment getAttachmentUrl(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid);

        @GET("/rest/patient/{mhpid}/messages/message/{messageId}")
        Conversation getMessageDetails(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid, @Path("messageId") String requestMessageId);

        /**
         * The reply is not converted to a typed result; the caller gets the raw Response.
         */
        @GET("/rest/patient/{mhpid}/messages/unreadMessageCount")
        Response unreadMessageCount(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid);

        /**
         * The argument named messageIds fills the single {messageId} path segment.
         */
        @DELETE("/rest/patient/{mhpid}/messages/message/{messageId}")
        Response deleteMessage(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid, @Path("messageId") String messageIds);

        @POST("/rest/patient/{mhpid}/messages/message")
        Response createMessage(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid, @Body MessageModel message);

        /**
         * A reply posts to the message's own path, while forwardMessage below adds /forward to the
         * same path.
         */
        @POST("/rest/patient/{mhpid}/messages/message/{messageId}")
        Response replyMessage(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid, @Path("messageId") String messageId, @Body MessageModel message);

        @POST("/rest/patient/{mhpid}/messages/message/{messageId}/forward")
        Response forwardMessage(@Header("Authorization") String authHeader, @Path("mhpid") String mhpid,@Path("messageId") String messageId, @Body MessageModel message);


        //Portal
        @GET("/rest/person/{id}/grantors")
        List<Grantor> getGrantors(@Header("Authorization") String authHeader, @Path("id") String id);

        //Visit Summaries
        @GET("/rest/patient/{id}/clinicalDocuments/encounterList")
        List<MyVisitSummaries> getMyVisitSummaries(@Header("Authorization") String authHeader, @Path("id") String mhpid);

        /**
         * Returns a raw Response so that the caller can read the document body itself. docAction
         * and token are sent as query parameters in addition to the Authorization header.
         */
        @GET("/rest/patient/{id}/clinicalDocuments/{documentType}/{patientDocumentId}/PATIENT_PDF")
        Response getVisitSummariesDocument(@Header("Authorization") String authHeader,@Path("id") String mhpid,@Path("documentType") String documentType,@Path("patientDocumentId") String patientDocumentId, @Query("docAction") String docAction,@Query("token") String token);


        //Genetics
        @GET("/rest/patient/{id}/genetics/dgis")
        Map<String, Map<String, String>> getGeneInformation(@Header("Authorization") String authHeader, @Path("id") String mhpid);

    }
}
