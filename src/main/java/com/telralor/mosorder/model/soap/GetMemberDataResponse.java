/*
 * Member profile returned for a token. It holds a success flag with an error code and message,
 * then the id, name, sex, mobile number, birthday, email, security question and answer, and
 * carrier. Every string is null unless it is filled in, and ResultType is false by default. The
 * birthday comes as text, not as a date, so callers parse it themselves.
 */
package com.telralor.mosorder.model.soap;

public class GetMemberDataResponse {

    private boolean ResultType;
    private String ErrorCode;
    private String ErrorMsg;
    private String Id;
    private String Name;
    private String Sex;
    private String MobileNumber;
    private String BirthDay;
    private String Email;
    private String SecurityQuestion;
    private String SecurityQuestionAns;
    private String Carrier;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getEmail() {
        return Email;
    }

    public String getSecurityQuestion() {
        return SecurityQuestion;
    }

    public String getSecurityQuestionAns() {
        return SecurityQuestionAns;
    }

    public String getCarrier() {
        return Carrier;
    }
}
