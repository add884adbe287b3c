/*
 * Expression function that takes a list of rule dictionaries and returns a map from rule UUID to a
 * dictionary with a version and a test data size. eval builds a TestDataId for each rule from its
 * UUID and content log id and asks the test data service for all sizes in one call. It records the
 * version as the rule's number of versions plus one, then merges versions and sizes through
 * parseTestDataMapToIncludeVersion. Only UUIDs that come back in the service's size map appear in
 * the output.
 */
package com.torneno.devopstest.functions;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.expr.server.fn.object.ObjectPropertyName;
import com.torneno.object.test.TestDataId;
import com.torneno.object.test.TestDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class GetTestDataSizeFunction extends Function {
  private static final long serialVersionUID = 1L;

  /**
   * A single keyword lets the one argument be passed by name as rules.
   */
  private static final String[] KEYWORDS = new String[] {"rules"};

  public static final String FN_NAME = "devops_test_getTestDataSize_function";

  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Each input dictionary is read with these object property parameter names as keys.
   */
  public static final String UUID_KEY = ObjectPropertyName.UUID.getParameterName();
  public static final String CONTENT_LOG_ID_KEY = ObjectPropertyName.CONTENT_LOG_ID.getParameterName();
  public static final String NUMBER_OF_VERSIONS_KEY = ObjectPropertyName.NUMBER_OF_VERSIONS.getParameterName();

  /**
   * Every TestDataId is built with the freeform rule QName, so each input is looked up as an
   * expression rule.
   */
  public static final QName CONTENT_FREEFORM_RULE_QNAME = Type.CONTENT_FREEFORM_RULE.getQName();

  private final transient TestDataService testDataService;

  public GetTestDataSizeFunction(TestDataService testDataService) {
    this.testDataService = testDataService;
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context)
      throws ScriptException {

    // Exactly one argument is accepted.
    ParameterCountException.check(value, 1, 1);

    Dictionary[] ruleContents = Type.LIST_OF_DICTIONARY.castStorage(value[0], context);

    // retrieving last versions used for identifying current version where we need to get the test data size
    Map<String, Integer> ruleVersion = new HashMap<>();
    List<TestDataId> testDataIdList = new ArrayList<>();
    for (Dictionary ruleContent : ruleContents) {
      // Each property value is unwrapped with devariant before it is converted to a string, long
      // or int.
      String uuid = Devariant.devariant(ruleContent.get(UUID_KEY)).toString();
      Long logId = Devariant.devariant(ruleContent.get(CONTENT_LOG_ID_KEY)).longValue();
      TestDataId testDataId = new TestDataId(uuid, logId, CONTENT_FREEFORM_RULE_QNAME);
      testDataIdList.add(testDataId);
      Integer numOfVersions = Devariant.devariant(ruleContent.get(NUMBER_OF_VERSIONS_KEY)).intValue();
      // A rule with 3 versions is stored with version 4; a repeated UUID keeps the value from its
      // last dictionary, while testDataIdList keeps both ids.
      ruleVersion.put(uuid, numOfVersions+1);
    }

    // One batch call covers all rules; the merge below looks up each returned key in ruleVersion,
    // which is keyed by UUID.
    Map<String, Integer> testDataSize = testDataService.getTestDataSize(testDataIdList);
    Map<String, Value> testDataSizeWithVersion = parseTestDataMapToIncludeVersion(testDataSize, ruleVersion);

    // Each value in the returned map is itself a map value holding version and size.
    return Type.MAP.valueOf(ImmutableDictionary.of(testDataSizeWithVersion));
  }

  //parse testData into key = rule uuid value = dictionary of version of the rule and size of the rules test data
  protected static Map<String, Value> parseTestDataMapToIncludeVersion(Map<String, Integer> testDataSize, Map<String, Integer> ruleVersion){
    // The loop runs over the size map, so for sizes {u1=5} and versions {u1=4, u2=2} the result is
    // {u1={version 4, size 5}} and u2 is left out.
    Map<String, Value> testDataSizeWithVersion = new HashMap<>();
    for (Map.Entry<String, Integer> dataSize: testDataSize.entrySet()){
      testDataSizeWithVersion.put(
          dataSize.getKey(),
          Type.MAP.valueOf(
              ImmutableDictionary.of(
                  "version",  Type.INTEGER.valueOf(ruleVersion.get(dataSize.getKey())),
                  "size", Type.INTEGER.valueOf(dataSize.getValue()))));
    }
    return testDataSizeWithVersion;
  }

  /**
   * RDBMS marks this function as database-bound because of the test data size query.
   */
  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.RDBMS;
  }
}
