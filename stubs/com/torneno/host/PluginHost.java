// Stand-in for the host platform: loads the plug-in's configuration and drives it from standard
// input, one command a line (see README).
package com.torneno.host;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.devopstest.DevOpsTestSpringConfig;
import com.torneno.object.AppianObjectService;
import com.torneno.object.test.TestDataId;
import com.torneno.object.test.TestDataService;
import com.torneno.object.test.TestDataService.TestCase;
import com.torneno.object.test.runtime.AsyncTestRunner;
import com.torneno.object.test.runtime.LastTestResult;
import com.torneno.object.test.runtime.LastTestResultService;
import com.torneno.object.test.runtime.PersistedTestResult;
import com.torneno.object.test.runtime.TestJobService;
import com.torneno.security.auth.SecurityContextProvider;
import com.torneno.type.AppianTypeLong;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.BasicConfigurator;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class PluginHost {
  private final ApplicationContext context;

  public PluginHost(ApplicationContext context) {
    this.context = context;
  }

  public static void main(String[] args) throws Exception {
    BasicConfigurator.configure();
    try (AnnotationConfigApplicationContext context =
        new AnnotationConfigApplicationContext(DevOpsTestSpringConfig.class)) {
      PluginHost host = new PluginHost(context);
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null; ) {
        if (!line.isBlank()) {
          try {
            System.out.println(host.run(line));
          } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
          }
        }
      }
    }
  }

  public Object run(String line) throws Exception {
    String[] words = line.trim().split("\\s+");
    TestDataService testData = context.getBean(TestDataService.class);
    switch (words[0]) {
      case "sysadmin":
        context.getBean(SecurityContextProvider.class).signIn(Boolean.parseBoolean(words[1]));
        return "signed in, system administrator: " + words[1];
      case "testcase":
        context.getBean(AppianObjectService.class)
            .add(AppianTypeLong.CONTENT_FREEFORM_RULE, words[1]);
        return "test case " + testData.add(new TestDataId(words[1], Long.valueOf(words[2]),
            Type.CONTENT_FREEFORM_RULE.getQName()), words[3]).id();
      case "result":
        TestCase testCase = testData.getTestCases().stream()
            .filter(t -> t.testDataId().uuid().equals(words[1]) && t.name().equals(words[2]))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("No test case " + words[2]));
        context.getBean(LastTestResultService.class).save(new LastTestResult(
            new PersistedTestResult(testCase.id(), words[1], words[3].equals("PASS")),
            words.length > 4 ? LastTestResult.OUTDATED_STATUS.OUTDATED
                : LastTestResult.OUTDATED_STATUS.UP_TO_DATE));
        return "stored";
      case "run":
        return context.getBean(AsyncTestRunner.class).runWaitingTestCases() + " in flight";
      case "queue":
        return context.getBean(TestJobService.class).getQueue().stream()
            .map(Object::toString).collect(Collectors.joining("\n"));
      default:
        return call(words[0], Arrays.stream(words).skip(1).map(PluginHost::parse)
            .toArray(Value[]::new));
    }
  }

  /** Calls a sys function by name or a reaction by key; several arguments form one list. */
  public Value call(String name, Value... arguments) throws Exception {
    Value[] values = arguments.length > 1 ? new Value[] {list(arguments)} : arguments;
    for (FunctionSupplier supplier : context.getBeansOfType(FunctionSupplier.class).values()) {
      Function function = supplier.get(new Id(Domain.SYS, name));
      if (function != null) {
        return function.eval(new EvalPath(), values, new AppianScriptContext());
      }
    }
    for (ReactionFunction reaction : context.getBeansOfType(ReactionFunction.class).values()) {
      if (reaction.getKey().equals(name)) {
        return reaction.activate(values);
      }
    }
    throw new IllegalArgumentException("Unknown command: " + name);
  }

  private static Value list(Value[] items) {
    if (Arrays.stream(items).allMatch(item -> item.getType() == Type.STRING)) {
      return Type.LIST_OF_STRING.valueOf(
          Arrays.stream(items).map(Object::toString).toArray(String[]::new));
    }
    if (Arrays.stream(items).allMatch(item -> item.getType() == Type.MAP)) {
      return Type.LIST_OF_DICTIONARY.valueOf(
          Arrays.stream(items).map(item -> (Dictionary) item.getValue()).toArray(Dictionary[]::new));
    }
    throw new IllegalArgumentException("A list holds either texts or dictionaries");
  }

  /** A whole number is an Integer, k=v,k=v a dictionary, anything else a String. */
  private static Value parse(String word) {
    if (word.matches("-?\\d+")) {
      return Type.INTEGER.valueOf(Integer.valueOf(word));
    }
    if (word.contains("=")) {
      Map<String, Value> entries = new HashMap<>();
      for (String entry : word.split(",")) {
        String[] keyAndValue = entry.split("=", 2);
        entries.put(keyAndValue[0], parse(keyAndValue[1]));
      }
      return Type.MAP.valueOf(ImmutableDictionary.of(entries));
    }
    return Type.STRING.valueOf(word);
  }
}
