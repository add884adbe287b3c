// Stand-in for the host platform: where a rule version's test data is stored, equal by value.
package com.torneno.object.test;

import javax.xml.namespace.QName;

public record TestDataId(String uuid, Long contentLogId, QName type) {
}
