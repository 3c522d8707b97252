/*
 * Maps layout resource ids and layout tag strings to data-binding objects for the app's layouts,
 * and maps binding property ids back to property names. getLayoutId turns a root view's tag string
 * into a layout id. getDataBinder turns that id plus the inflated view into the matching generated
 * binding class. convertBrIdToString reads a fixed name table by index. The methods keep no state;
 * the only shared data is the static sKeys array, whose order defines the id-to-name mapping.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Dispatches on layoutId to the generated binding class for that layout and calls its static
   * bind with the same view and component; for example gene_fragment yields a GeneFragmentBinding.
   * Callers must handle a null result for layouts that are not listed here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case com.ta.mhav.R.layout.back_fragment:
                    return com.ta.mhav.databinding.BackFragmentBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.fragment_register_unknown_nonpatient:
                    return com.ta.mhav.databinding.FragmentRegisterUnknownNonpatientBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.fragment_registration_credentials:
                    return com.ta.mhav.databinding.FragmentRegistrationCredentialsBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.fragment_registration_link_record:
                    return com.ta.mhav.databinding.FragmentRegistrationLinkRecordBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.fragment_security_questions:
                    return com.ta.mhav.databinding.FragmentSecurityQuestionsBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_details_coumadin:
                    return com.ta.mhav.databinding.GeneDetailsCoumadinBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_details_fragment:
                    return com.ta.mhav.databinding.GeneDetailsFragmentBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_details_plavix:
                    return com.ta.mhav.databinding.GeneDetailsPlavixBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_details_prograf:
                    return com.ta.mhav.databinding.GeneDetailsPrografBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_details_thiopurine:
                    return com.ta.mhav.databinding.GeneDetailsThiopurineBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_details_zocor:
                    return com.ta.mhav.databinding.GeneDetailsZocorBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_fragment:
                    return com.ta.mhav.databinding.GeneFragmentBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.gene_fragment_view_holder:
                    return com.ta.mhav.databinding.GeneFragmentViewHolderBinding.bind(view, bindingComponent);
                case com.ta.mhav.R.layout.registration_custom_dialog:
                    return com.ta.mhav.databinding.RegistrationCustomDialogBinding.bind(view, bindingComponent);
        }
    // Reached for every layout id absent from the switch, including 0, which getLayoutId returns
    // for unknown or null tags.
    return null;
  }
  /**
   * Multi-root variant: returns null for every input, so only the single-view overload above
   * produces bindings.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Converts a layout tag of the form layout/<name>_0 into its layout resource id, or returns 0
   * when the tag is null or not recognised.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to one candidate quickly, but different strings can
    // share a hash, so each case still confirms with equals and breaks to the 0 result if the text
    // differs. For example, layout/gene_fragment_0 hits its case, passes equals and returns
    // R.layout.gene_fragment. layout/gene_fragment_1 either finds no matching case or fails
    // equals, and yields 0.
    final int code = tag.hashCode();
    switch(code) {
      case -2125673071: {
        if(tag.equals("layout/fragment_registration_credentials_0")) {
          return com.ta.mhav.R.layout.fragment_registration_credentials;
        }
        break;
      }
      case -1951600565: {
        if(tag.equals("layout/fragment_registration_link_record_0")) {
          return com.ta.mhav.R.layout.fragment_registration_link_record;
        }
        break;
      }
      case -1739251392: {
        if(tag.equals("layout/gene_details_zocor_0")) {
          return com.ta.mhav.R.layout.gene_details_zocor;
        }
        break;
      }
      case -1331702259: {
        if(tag.equals("layout/gene_fragment_view_holder_0")) {
          return com.ta.mhav.R.layout.gene_fragment_view_holder;
        }
        break;
      }
      case -1313946868: {
        if(tag.equals("layout/gene_details_prograf_0")) {
          return com.ta.mhav.R.layout.gene_details_prograf;
        }
        break;
      }
      case -1109570464: {
        if(tag.equals("layout/gene_details_thiopurine_0")) {
          return com.ta.mhav.R.layout.gene_details_thiopurine;
        }
        break;
      }
      case -1043999757: {
        if(tag.equals("layout/gene_details_plavix_0")) {
          return com.ta.mhav.R.layout.gene_details_plavix;
        }
        break;
      }
      case -975523824: {
        if(tag.equals("layout/fragment_register_unknown_nonpatient_0")) {
          return com.ta.mhav.R.layout.fragment_register_unknown_nonpatient;
        }
        break;
      }
      case -962041722: {
        if(tag.equals("layout/gene_fragment_0")) {
          return com.ta.mhav.R.layout.gene_fragment;
        }
        break;
      }
      case -424249018: {
        if(tag.equals("layout/registration_custom_dialog_0")) {
          return com.ta.mhav.R.layout.registration_custom_dialog;
        }
        break;
      }
      case -277380385: {
        if(tag.equals("layout/gene_details_coumadin_0")) {
          return com.ta.mhav.R.layout.gene_details_coumadin;
        }
        break;
      }
      case 977405353: {
        if(tag.equals("layout/fragment_security_questions_0")) {
          return com.ta.mhav.R.layout.fragment_security_questions;
        }
        break;
      }
      case 1118755235: {
        if(tag.equals("layout/gene_details_fragment_0")) {
          return com.ta.mhav.R.layout.gene_details_fragment;
        }
        break;
      }
      case 1819330420: {
        if(tag.equals("layout/back_fragment_0")) {
          return com.ta.mhav.R.layout.back_fragment;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Looks up a binding property name by index: id 0 gives _all and id 33 gives zip. Any negative
   * id, or any id of 34 or more, returns null instead of throwing ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    /**
     * Holds the name table in a nested class, so the array is only built when convertBrIdToString
     * first touches it.
     */
    private static class InnerBrLookup {
        /**
         * Index order is the mapping itself: inserting or reordering entries shifts every id after
         * that point, so the list must stay aligned with the ids callers pass in.
         */
        static String[] sKeys = new String[]{
            "_all",
            "affected",
            "answer1",
            "answer2",
            "answer3",
            "backText",
            "city",
            "confirmEmail",
            "confirmPassword",
            "confirmSsn",
            "credentials",
            "dob",
            "email",
            "firstName",
            "fullName",
            "gender",
            "lastName",
            "medication",
            "middleName",
            "nonPatientInfo",
            "password",
            "phoneNumber",
            "registrationInfo",
            "securityQuestion1",
            "securityQuestion2",
            "securityQuestion3",
            "securityQuestions",
            "ssn",
            "state",
            "streetAddress1",
            "streetAddress2",
            "titleText",
            "userName",
            "zip"};
    }
}
