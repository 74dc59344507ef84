package com.pelmedex.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmedex.utils.VerifyUtil;

import org.junit.Test;

/** J53's identity check: 18 characters, a birth date and the check digit. */
public class VerifyUtilTest {

    @Test
    public void checksIdentityNumber() {
        assertTrue(VerifyUtil.checkIdentityCode("11010519491231002X"));
        assertTrue(VerifyUtil.checkIdentityCode("320106198805120048"));
        assertFalse(VerifyUtil.checkIdentityCode("110105194912310021"));
        assertFalse(VerifyUtil.checkIdentityCode("11010519491231002"));
        assertFalse(VerifyUtil.checkIdentityCode("1101051949123100XX"));
    }
}
