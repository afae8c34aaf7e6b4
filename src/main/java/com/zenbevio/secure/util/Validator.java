/*
 * Static checks for form input: a Chinese name, an 11-digit mobile number, a money amount, and a
 * yyyyMMdd date within a window that starts today. All checks except isDigits reject null or empty
 * input. isValidAmount builds on isValidNumber, which builds on isDigits.
 */
package com.zenbevio.secure.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * <p>
 * 校验器
 * 
 */
public class Validator
{

    /**
     * @param name 中文名
     * @return true为真实姓名，false为异常姓名
     */
    public static boolean isChineseName(String name)
    {
        if (StringUtils.isEmpty(name))
        {
            return false;
        }
        // The name must be 2 to 30 characters, each a CJK ideograph in U+4E00 to U+9FA5 or one of
        // the dot characters U+2022 and U+00B7.
        String patternStr = "[\u4E00-\u9FA5\u2022\u00B7]{2,30}";
        return Pattern.matches(patternStr, name);
    }

    public static boolean isPhoneNumber(String phone)
    {
        if (StringUtils.isEmpty(phone))
        {
            return false;
        }
        // The trimmed string must be exactly 11 digits with a leading 1.
        String patternStr = "1[0-9]{10}";
        return Pattern.matches(patternStr, phone.trim());
    }

    /**
     * if the money,not only format is correct but also >=0.01
     */
    public static boolean isValidAmount(String anAmount)
    {
        if (StringUtils.isEmpty(anAmount))
        {
            return false;
        }
        if (!Validator.isValidNumber(anAmount))
        {
            return false;
        }
        // Parsing cannot fail once the format check has passed. Example: "0.00" passes the format
        // check but is below 0.01, so it returns false; "0.001" already fails the format check.
        double theAmount = Double.parseDouble(anAmount);
        if (theAmount < 0.01)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * if the money is not null and the format is correct
     */
    public static boolean isValidNumber(String number)
    {
        // 自定义逻辑判断是否为数字;
        if (number == null || number.equals("") || number.equals("null"))
        {
            return false;
        }
        // Digit-only strings of any length pass, such as "007". Otherwise the value needs digits
        // on both sides of the point and at most two decimals: "1.5" passes, while ".5" and "1."
        // fail.
        if (isDigits(number))
        {
            return true;
        }
        Pattern pattern = Pattern.compile("^[0-9]{1,}\\.[0-9]{1,2}$");
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isDigits(String number)
    {
        // [0-9]* also matches the empty string, so isDigits("") is true. The argument must be
        // non-null.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @SuppressWarnings("serial")
    private static class InvalidDateException extends Exception
    {
    }

    public static boolean isValidDate(String data)
    {
        if (StringUtils.isEmpty(data))
        {
            return false;
        }
        // The literal 长期 is accepted with no range check.
        if (data.equalsIgnoreCase("长期"))
        {
            return true;

        }
        // InvalidDateException only sends range and round-trip failures to the same false result
        // that parse failures get.
        boolean result = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try
        {
            Date date = sdf.parse(data);
            // A lenient parse rolls an out-of-range day, such as day 30 of February, into the next
            // month. Formatting it back gives different text, so the input is rejected.
            String dateStr = sdf.format(date);
            if (!dateStr.equalsIgnoreCase(data))
            {
                throw new InvalidDateException();
            }

            Date today = new Date();
            Date todayStart = DateUtils.getStartOfDay(today);
            // The parsed date is midnight of that day, so comparing it with the start of today
            // lets today itself pass.
            if (date.before(todayStart))
            {
                throw new InvalidDateException();
            }

            // Dates after 30 days from today, as computed by DateUtils.addDays, are rejected.
            Date oneMonthLater = DateUtils.addDays(today, 30);
            if (date.after(oneMonthLater))
            {
                throw new InvalidDateException();
            }
        }
        catch (ParseException e)
        {
            result = false;
        }
        catch (InvalidDateException e)
        {
            result = false;
        }

        return result;
    }
}
